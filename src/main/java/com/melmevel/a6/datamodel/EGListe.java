/*
 * Builds a name-sorted list of Einflussgroesse wrappers for the influence factors of a time study,
 * of one standard time code, or of every standard time code reached from a regression object's
 * measured values. It also offers helpers that create, find and delete factors through
 * InfluenceFactorService. Each constructor fills the list first and sorts it last, using
 * Einflussgroesse.compareTo.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.RegressionObject;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.service.InfluenceFactorService;
import com.melmevel.database.a6.service.MeasuredValueService;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EGListe extends SortedObjectList<Einflussgroesse>
{
	public EGListe( Zeitstudie zeitstudie )
	{
		super();

		List<InfluenceFactor> ifs = zeitstudie.getTimestudy().getInfluenceFactors();

		for ( InfluenceFactor influenceFactor: ifs )
		{
			add( new Einflussgroesse( influenceFactor ) );
		}

		Collections.sort( this );
	}

	public EGListe( PCO pco )
	{
		super();

		long scoId = pco.getStandardTimeCode().getId();

		List<InfluenceFactor> ifs = InfluenceFactorService.getInstance().findInfluenceFactorsBySCOId( scoId );

		for ( InfluenceFactor ifc: ifs )
		{
			add( new Einflussgroesse( ifc ) );
		}

		Collections.sort( this );
	}

	public EGListe( RegressionsObjekt regressionsobjekt )
	{
		super();

		RegressionObject roe = regressionsobjekt.getRegressionObject();

		List<MeasuredValue> messwertes = MeasuredValueService.getInstance().findMeasuredValuesByRegressionObjectId( roe.getId() );

		// A LinkedHashSet drops factors shared by several codes while keeping the order in which
		// they were first found.
		Set<InfluenceFactor> ifs = new LinkedHashSet<InfluenceFactor>();

		for ( MeasuredValue messwerte: messwertes )
		{
			StandardTimeCode sco = messwerte.getWorkCycleElement().getStandardTimeCode();

			// Measured values whose work cycle element has no standard time code contribute
			// nothing.
			if ( sco != null )
				ifs.addAll( InfluenceFactorService.getInstance().findInfluenceFactorsBySCOId( sco.getId() ) );
		}

		for ( InfluenceFactor ifc: ifs )
		{
			add( new Einflussgroesse( ifc ) );
		}

		Collections.sort( this );
	}

	/**
	 * The service creates the factor and returns its id, from which the wrapper reloads it; the
	 * new wrapper is not added to this list.
	 */
	public Einflussgroesse createEinflussgroesse( Zeitstudie aZeitstudie )
	{
		long egId = InfluenceFactorService.getInstance().createInfluenceFactor( aZeitstudie.getTimestudy() );

		return new Einflussgroesse( egId );
	}

	public Einflussgroesse createEinflussgroesse( String name, String einheit, String text, Zeitstudie aZeitstudie )
	{
		return createEinflussgroesse( name, einheit, text, aZeitstudie.getTimestudy() );
	}

	public Einflussgroesse createEinflussgroesse( String name, String einheit, String text, Timestudy timestudy )
	{
		long egId = InfluenceFactorService.getInstance().createInfluenceFactor( name, einheit, text, timestudy );

		return new Einflussgroesse( egId );
	}

	/**
	 * True only when the factor found for the time study carries exactly this name, compared
	 * case-sensitively by equals.
	 */
	public static boolean existsEinflussgroesse( String name, Timestudy timestudy )
	{
		InfluenceFactor ifc = InfluenceFactorService.getInstance().findInfluenceFactorByName( name, timestudy );

		return ifc.getName().equals( name );
	}

	public static int getEinflussgroesseIndex( InfluenceFactor influenceFactor, Timestudy timestudy )
	{
		return InfluenceFactorService.getInstance().getInfluenceFactorIndex( influenceFactor, timestudy );
	}

	public void deleteEinflussgroesse( Einflussgroesse einflussgroesse )
	{
		einflussgroesse.destroy();
	}
}
