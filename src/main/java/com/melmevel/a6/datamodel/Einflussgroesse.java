/*
 * Wraps one InfluenceFactor, loaded by id or passed in, and writes each change straight to the
 * database through InfluenceFactorService. Equality and hash code follow the wrapped factor, and
 * ordering follows the name, which is how EGListe sorts.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.service.InfluenceFactorService;

public class Einflussgroesse implements Comparable<Einflussgroesse>
{
	private InfluenceFactor influenceFactor;

	public Einflussgroesse( long egId )
	{
		super();

		influenceFactor = InfluenceFactorService.getInstance().getInfluenceFactor( egId );
	}

	public Einflussgroesse( InfluenceFactor anInfluenceFactor )
	{
		super();

		influenceFactor = anInfluenceFactor;
	}

	public InfluenceFactor getInfluenceFactor()
	{
		return isNull() ? null: influenceFactor;
	}

	public void setInfluenceFactor( InfluenceFactor aInfluenceFactor )
	{
		influenceFactor = aInfluenceFactor;
	}

	public String getName()
	{
		return influenceFactor.getName();
	}

	public void setName( String name )
	{
		influenceFactor.setName( name );
		InfluenceFactorService.getInstance().updateInfluenceFactor( influenceFactor );
	}

	public String getEinheit()
	{
		return influenceFactor.getMeasureUnit();
	}

	/**
	 * Stores the given value as the measure unit that getEinheit reads back, then persists it.
	 */
	public void setAlphaCode( String einheit )
	{
		influenceFactor.setMeasureUnit( einheit );
		InfluenceFactorService.getInstance().updateInfluenceFactor( influenceFactor );
	}

	public String getText()
	{
		return influenceFactor.getText();
	}

	public void setText( String text )
	{
		influenceFactor.setText( text );
		InfluenceFactorService.getInstance().updateInfluenceFactor( influenceFactor );
	}

	public byte[] getEnvironment()
	{
		return influenceFactor.getEnvironment();
	}

	public boolean isNull()
	{
		return influenceFactor == null;
	}

	public PCOListe getPCOs()
	{
		return new PCOListe( this );
	}

	/**
	 * Builds a full PCOListe on each call just to test it for emptiness.
	 */
	public boolean hasPCOs()
	{
		return !getPCOs().isEmpty();
	}

	public boolean hasEinflussmenge()
	{
		return !influenceFactor.getInfluenceQuantities().isEmpty();
	}

	public void destroy()
	{
		InfluenceFactorService.getInstance().deleteInfluenceFactor( influenceFactor );
	}

	@Override
	public int hashCode()
	{
		return influenceFactor.hashCode();
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( obj instanceof Einflussgroesse )
		{
			Einflussgroesse co = (Einflussgroesse)obj;

			return influenceFactor.equals( co.getInfluenceFactor() );
		}

		// Any other type falls back to identity comparison from Object.
		return super.equals( obj );
	}

	/**
	 * Names compare with String.compareTo, so ordering is case-sensitive, with uppercase letters
	 * before lowercase.
	 */
	@Override
	public int compareTo( Einflussgroesse o2 )
	{
		return getName().compareTo( o2.getName() );
	}
}
