/*
 * Wraps one InfluenceQuantity, loaded by id or passed in, and persists each change at once through
 * InfluenceQuantityService; equality and hash code come from the wrapped quantity.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.InfluenceQuantity;
import com.melmevel.database.a6.service.InfluenceQuantityService;

public class Einflussmenge
{
	private InfluenceQuantity influenceQuantity;

	public Einflussmenge( long egId )
	{
		super();

		influenceQuantity = InfluenceQuantityService.getInstance().getInfluenceQuantity( egId );
	}

	public Einflussmenge( InfluenceQuantity anInfluenceQuantity )
	{
		super();

		influenceQuantity = anInfluenceQuantity;
	}

	public InfluenceQuantity getInfluenceQuantity()
	{
		return isNull() ? null: influenceQuantity;
	}

	public void setInfluenceQuantity( InfluenceQuantity aInfluenceQuantity )
	{
		influenceQuantity = aInfluenceQuantity;
	}

	/**
	 * Reports 0 when there is no quantity or its has-value flag is false, so a stored value only
	 * counts while the flag is set; setBetrag does not set that flag itself.
	 */
	public double getBetrag()
	{
		return influenceQuantity != null && influenceQuantity.getHasValue() ? influenceQuantity.getValue().doubleValue(): 0;
	}

	public void setBetrag( double aBetrag )
	{
		influenceQuantity.setValue( aBetrag );
		InfluenceQuantityService.getInstance().updateInfluenceQuantity( influenceQuantity );
	}

	/**
	 * A missing quantity counts as having no value.
	 */
	public boolean getHasBetrag()
	{
		return influenceQuantity == null? false: influenceQuantity.getHasValue();
	}

	public void setHasBetrag( boolean flag )
	{
		influenceQuantity.setHasValue( flag );
		InfluenceQuantityService.getInstance().updateInfluenceQuantity( influenceQuantity );
	}

	public boolean isNull()
	{
		return influenceQuantity == null;
	}

	public void destroy()
	{
		InfluenceQuantityService.getInstance().deleteInfluenceQuantity( influenceQuantity );
	}

	@Override
	public int hashCode()
	{
		return influenceQuantity.hashCode();
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( obj instanceof Einflussmenge )
		{
			Einflussmenge co = (Einflussmenge)obj;

			return influenceQuantity.equals( co.getInfluenceQuantity() );
		}

		// Any other type falls back to identity comparison from Object.
		return super.equals( obj );
	}
}
