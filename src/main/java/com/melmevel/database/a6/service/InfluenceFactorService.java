/*
 * Manages influence factors that belong to a time study. Lookups by id, name, time study or
 * standard time code go to the shared DatabaseManager, and SQLException is rethrown as
 * MelmevelFatalError. Inserts and deletes refresh the owning time study's cached influence factor
 * list by a reset followed by a reload. copyInfluenceFactors duplicates every factor of one time
 * study into another and returns a map from each old id to the id of its copy. The last insert id
 * is kept for getId.
 */
package com.melmevel.database.a6.service;

import androidx.collection.SimpleArrayMap;

import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.manager.DatabaseManager;
import com.melmevel.util.MelmevelFatalError;

import java.sql.SQLException;
import java.util.List;

public class InfluenceFactorService {
	
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static InfluenceFactorService instance = null;
	private DatabaseManager databaseManager = DatabaseManager.getInstance();
	
	/** ID für letzte Transaktionen */
	private long id;
	
	
	
	private InfluenceFactorService() {
		// Singleton
	}
	
	public static InfluenceFactorService getInstance() {
		if (instance == null) {
			instance = new InfluenceFactorService();
		}
		return instance;
	}
	

	/**
	 * The id of the last insert; after copyInfluenceFactors it holds the id of the last copy made,
	 * and it is 0 before any insert.
	 */
	public final long getId() {
		return id;
	}


	// getInfluenceFactor
	public final InfluenceFactor getInfluenceFactor(long id) {
		InfluenceFactor influenceFactor = null;
		
		try {
			// Runs the same query as findInfluenceFactorById; the two methods are interchangeable.
			influenceFactor = databaseManager.findInfluenceFactorById(id);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return influenceFactor;
	}

	
	// findInfluenceFactorById
	public final InfluenceFactor findInfluenceFactorById(long id) {
		InfluenceFactor influenceFactor = null;
		
		try {
			influenceFactor = databaseManager.findInfluenceFactorById(id);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return influenceFactor;
	}

	
	// findInfluenceFactorsByTimestudyId
	public final List<InfluenceFactor> findInfluenceFactorsByTimestudyId(long idTimestudy) {
		List<InfluenceFactor> influenceFactorList = null;
		
		try {
			influenceFactorList = databaseManager.findInfluenceFactorsByTimestudyId(idTimestudy);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return influenceFactorList;
	}

	
	// findInfluenceFactorsBySCOId
	public final List<InfluenceFactor> findInfluenceFactorsBySCOId(long idStandardTimeCode) {
		List<InfluenceFactor> influenceFactorList = null;
		
		try {
			influenceFactorList = databaseManager.findInfluenceFactorsBySCOId(idStandardTimeCode);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return influenceFactorList;
	}

	
	// findInfluenceFactorByName
	public final InfluenceFactor findInfluenceFactorByName(String name, Timestudy currentTimestudy) {
		InfluenceFactor influenceFactor = null;
		
		try {
			// The time study is passed along with the name; a null result is what
			// existsInfluenceFactor treats as absent.
			influenceFactor = databaseManager.findInfluenceFactorByName(name, currentTimestudy);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return influenceFactor;
	}

	
	// getInfluenceFactorIndex
	public final int getInfluenceFactorIndex(InfluenceFactor influenceFactor, Timestudy currentTimestudy) {
		int index = -1;
		
		try {
			// The position within the time study's factor list as the manager returns it, or -1
			// when no element of that list equals the factor.
			List<InfluenceFactor> influenceFactorList = databaseManager.findInfluenceFactorsByTimestudyId(currentTimestudy.getId());
			index = influenceFactorList.indexOf(influenceFactor);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		return index;
	}

	
	// existsInfluenceFactor
	public final boolean existsInfluenceFactor(String name, Timestudy currentTimestudy) {
		// True whenever the name lookup returns a non-null factor for this time study.
		return (findInfluenceFactorByName(name, currentTimestudy) != null);
	}

	
	// createInfluenceFactor
	public final long createInfluenceFactor(Timestudy currentTimestudy) {
		// Only the time study is set here; name, unit and text stay unset until the factor is
		// updated.
		InfluenceFactor influenceFactor = new InfluenceFactor();
		influenceFactor.setTimestudy(currentTimestudy);
		return addInfluenceFactor(influenceFactor);
	}

	
	// createInfluenceFactor
	public final long createInfluenceFactor(String name, String messEinheit, String text, Timestudy mainTimestudy) {
		// The parameter order here is name, unit, text, while the protected overload below takes
		// name, text, unit; swapping arguments between them silently mixes up the fields.
		InfluenceFactor influenceFactor = new InfluenceFactor();
		influenceFactor.setName(name);
		influenceFactor.setMeasureUnit(messEinheit);
		influenceFactor.setText(text);
		influenceFactor.setTimestudy(mainTimestudy);
		return addInfluenceFactor(influenceFactor);
	}
	
	
	// createInfluenceFactor
	protected final long createInfluenceFactor(String name, String text, String measureUnit, byte[] environment, long idTimestudy) {
		// The time study is set by id only, and the environment bytes are passed on as well;
		// copyInfluenceFactors uses this overload.
		InfluenceFactor influenceFactor = new InfluenceFactor();
		influenceFactor.setName(name);
		influenceFactor.setText(text);
		influenceFactor.setMeasureUnit(measureUnit);
		influenceFactor.setEnvironment(environment);
		influenceFactor.setTimestudyId(idTimestudy);
		return addInfluenceFactor(influenceFactor);
	}

	
	// updateInfluenceFactor
	public final void updateInfluenceFactor(InfluenceFactor influenceFactor) {
		try {
			databaseManager.updateInfluenceFactor(influenceFactor);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
	}

	
	// updateInfluenceFactor
	public final void updateInfluenceFactor(InfluenceFactor influenceFactor, String name, String messEinheit, String text) {
		// The fields are set in memory first and then written through the single-argument update;
		// the time study's cached list is not refreshed here.
		influenceFactor.setName(name);
		influenceFactor.setMeasureUnit(messEinheit);
		influenceFactor.setText(text);
		updateInfluenceFactor(influenceFactor);
	}

	
	// deleteInfluenceFactor
	public final void deleteInfluenceFactor(InfluenceFactor influenceFactor) {
		try {
			// The id is unboxed, so the factor must carry an id; the refresh below runs only after
			// the delete succeeded.
			databaseManager.deleteInfluenceFactor(influenceFactor.getId().longValue());
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// The time study is read from the deleted entity, and its list is reset and reloaded so it
		// no longer includes the removed factor.
		influenceFactor.getTimestudy().resetInfluenceFactors();
		influenceFactor.getTimestudy().getInfluenceFactors();
	}

	
	// copyInfluenceFactors: liefert die Zuordnung alte ID -> neue ID
	public final SimpleArrayMap<Long, Long> copyInfluenceFactors(Timestudy originTimestudy, long idTargetTimestudy) {
		SimpleArrayMap<Long, Long> influenceFactors = new SimpleArrayMap<Long, Long>();
		
		// Iterates the origin's cached list, and each copy gets its new id from the insert. For
		// example, origin factors with ids 4 and 9 whose copies receive ids 21 and 22 give the map
		// {4→21, 9→22}; an origin with no factors gives an empty map.
		for (InfluenceFactor einfluss : originTimestudy.getInfluenceFactors()) {
			long clonedId = createInfluenceFactor(einfluss.getName(),
					einfluss.getText(),
					einfluss.getMeasureUnit(),
					einfluss.getEnvironment(),
					idTargetTimestudy);
			// Keys are the origin ids and values are the ids of the copies in the target time
			// study.
			influenceFactors.put(einfluss.getId(), clonedId);
		}
		return influenceFactors;
	}

	
	// addInfluenceFactor
	public final long addInfluenceFactor(InfluenceFactor influenceFactor) {
		try {
			id = databaseManager.addInfluenceFactor(influenceFactor);
		} catch (SQLException sqle) {
			throw new MelmevelFatalError(sqle);
		}
		
		// The refresh resolves the factor's time study, set either as an object or through its id,
		// and runs only after the row was inserted.
		influenceFactor.getTimestudy().resetInfluenceFactors();
		influenceFactor.getTimestudy().getInfluenceFactors();
		return id;
	}
}
