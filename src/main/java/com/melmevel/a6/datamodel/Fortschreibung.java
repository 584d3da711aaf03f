/*
 * Wraps one Updating record and reads or changes its type, preselection, regression object, timers
 * and selection features. The record comes from UpdatingService by id, by preselection and
 * timestudy id, or by preselection, work cycle element id and timestudy id; constructors taking
 * typ pass it as the preselection. Each setter writes the field and at once persists the record
 * through updateUpdating. isNull reports a failed lookup, which callers must check since the other
 * methods dereference the record.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.Updating;
import com.melmevel.database.a6.service.UpdatingService;

import java.util.List;

public class Fortschreibung
{
	private Updating updating;

	/**
	 * Id lists loaded on first use and cached; a null or empty result is queried again on the next
	 * call.
	 */
	List<Long> timerIds;
	List<Long> selectionFeatureIds;

	public Fortschreibung( Updating anUpdating )
	{
		updating = anUpdating;
	}

	public Fortschreibung( long updatingId )
	{
		updating = UpdatingService.getInstance().findUpdatingById( updatingId );
	}

	public Fortschreibung( int typ, Zeitstudie zeitstudie )
	{
		long timestudyId = zeitstudie.getTimestudy().getId();

		updating = UpdatingService.getInstance().findUpdatingByPreselectionAndTimestudyId( typ, timestudyId );
	}

	public Fortschreibung( int typ, Ablaufabschnitt ablaufabschnitt, Zeitstudie zeitstudie )
	{
		this( typ, ablaufabschnitt.getWorkCycleElement().getId(), zeitstudie.getTimestudy().getId() );
	}

	public Fortschreibung( int typ, Ablaufabschnitt ablaufabschnitt )
	{
		this( typ, ablaufabschnitt, ablaufabschnitt.getZeitstudie() );
	}

	public Fortschreibung( int typ, long workCycleElementId, long timestudyId )
	{
		updating = UpdatingService.getInstance().findUpdatingByPreselectionWCEIdAndTimestudyId( typ, workCycleElementId, timestudyId );
	}

	public int getTyp()
	{
		return updating.getType();
	}

	public void setTyp( int typ )
	{
		updating.setType( typ );

		UpdatingService.getInstance().updateUpdating( updating );
	}

	public int getVorwahl()
	{
		return updating.getPreselection();
	}

	public void setVorwahl( int vorwahl )
	{
		updating.setPreselection( vorwahl );

		UpdatingService.getInstance().updateUpdating( updating );
	}

	private List<Long> getTimerIds()
	{
		if ( timerIds == null || timerIds.size() == 0 )
		{
			timerIds = UpdatingService.getInstance().findUpdatingTimerIdsByUpdating( updating );
		}

		return timerIds;
	}

	public UhrListe getUhren()
	{
		// Builds a new UhrListe from the cached ids on each call.
		return new UhrListe( getTimerIds() );
	}

	public RegressionsObjekt getObjekt()
	{
		return new RegressionsObjekt( updating.getRegressionObject() );
	}

	/**
	 * Unlinks the object by setting its id to 0, as the record has no null for it.
	 */
	public void removeObjekt()
	{
		updating.setRegressionObjectId( 0L );

		UpdatingService.getInstance().updateUpdating( updating );
	}

	public void setObjekt( RegressionsObjekt regressionsObjekt )
	{
		updating.setRegressionObject( regressionsObjekt.getRegressionObject() );

		UpdatingService.getInstance().updateUpdating( updating );
	}

	private List<Long> getSelectionFeatureIds()
	{
		if ( selectionFeatureIds == null || selectionFeatureIds.size() == 0 )
		{
			selectionFeatureIds = UpdatingService.getInstance().findUpdatingSelectionFeatureIdsByUpdating( updating );
		}

		return selectionFeatureIds;
	}

	public SelektionsMerkmalListe getSelektionsMerkmale()
	{
		return new SelektionsMerkmalListe( getSelectionFeatureIds() );
	}

	public boolean isNull()
	{
		return updating == null;
	}
}
