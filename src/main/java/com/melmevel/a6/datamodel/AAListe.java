/*
 * Keeps the work cycle elements of one time study as Ablaufabschnitt objects and renumbers them
 * when one is moved, inserted or removed. Both constructors fill the list from the timestudy's
 * work cycle elements. One looks them up through WorkCycleElementService, the other takes them
 * from a PCO's standard time code, and both record the timestudy. Lookups and renumbering go
 * through findInsertPos, a binary search that requires the list to be ascending by number. Numbers
 * are changed on the objects in place, and move and insert return -1 when
 * Ablaufabschnitt.LAST_AA_NR leaves no room.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.service.WorkCycleElementService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AAListe extends SortedObjectList<Ablaufabschnitt>
{
	/**
	 * Kept so getHCOList can query the service by this timestudy's id.
	 */
	private Timestudy timestudy;

	public AAListe( Timestudy timestudy )
	{
		super();

		this.timestudy = timestudy;

		long timstudyId = timestudy.getId();
		List<WorkCycleElement> wces = WorkCycleElementService.getInstance().findWorkCycleElementsByTimestudyId( timstudyId );

		for ( WorkCycleElement wce: wces )
		{
			add( new Ablaufabschnitt( wce ) );
		}
	}

	public AAListe( PCO pco )
	{
		super();

		StandardTimeCode sco = pco.getStandardTimeCode();
		timestudy = sco.getTimestudy();

		List<WorkCycleElement> wces = sco.getWorkCycleElements();

		for ( WorkCycleElement wce: wces )
		{
			add( new Ablaufabschnitt( wce ) );
		}
	}

	/**
	 * Queries the service again instead of reading the list. It drops null and empty codes,
	 * removes duplicates through the set, and returns the codes in natural String order, or an
	 * empty list if there are none.
	 */
	public final List<String> getHCOList()
	{
		long timstudyId = timestudy.getId();
		List<WorkCycleElement> wces = WorkCycleElementService.getInstance().findWorkCycleElementsByTimestudyId( timstudyId );
		Set<String> hcos = new HashSet<String>();

		for ( WorkCycleElement wce: wces )
		{
			final String hco = wce.getHco();
			if ( hco != null && hco.length() > 0 )
			{
				hcos.add( hco );
			}
		}

		List<String> newHCOs = new ArrayList<String>( hcos );
		Collections.sort( newHCOs );

		return newHCOs;
	}

	protected int getAAIndex( short nummer )
	{
		int index = findInsertPos( nummer );

		// findInsertPos gives the first position whose number is not below nummer, so that element
		// matches only if its number is equal; for 3,5,8 and nummer 4 the position holds 5 and the
		// result is -1.
		return (index < size() && get( index ).getNummer() == nummer) ? index: -1;
	}

	public Ablaufabschnitt getAblaufabschnitt( short nummer )
	{
		int index = getAAIndex( nummer );

		return index >= 0 ? get( index ): null;
	}

	/**
	 * Returns null when no element has this number; otherwise calls destroy on the element and
	 * returns it.
	 */
	public Ablaufabschnitt deleteAblaufabschnitt( short nummer )
	{
		int index = getAAIndex( nummer );
		Ablaufabschnitt aa = (index >= 0) ? get( index ): null;

		if ( aa != null )
		{
			aa.destroy();
		}

		return aa;
	}

	/**
	 * Moves the element numbered quellNummer down to zielNummer. Each number in the consecutive
	 * run starting at zielNummer and lying below quellNummer is raised by one, then the source
	 * takes zielNummer. Returns the highest original number raised, or zielNummer if none was.
	 * Example: numbers 2,3,4,7 moving 7 to 3 raise 3,4 to 4,5 and return 4.
	 */
	private short moveAABackward( short quellNummer, short zielNummer )
	{
		if ( zielNummer >= quellNummer )
		{
			throw new IllegalArgumentException( "move AA backward but zielAANr >= quellAANr" );
		}

		int size = size();

		// Quelle AA
		int quellPos = findInsertPos( quellNummer );
		if ( quellPos >= size )
		{
			throw new IllegalStateException( "Insert position for Quell-AA not found" );
		}

		Ablaufabschnitt quellAA = get( quellPos );
		if ( quellAA.getNummer() != quellNummer )
		{
			throw new IllegalStateException( "Quell-AA not found in list" );
		}

		// Ziel AAs ermitteln
		size--;

		// The last position is left out of the scan; whatever sits there is the source or numbered
		// above it, so the vOldNummer < quellNummer test would reject it anyway.
		boolean found = true;
		int pos = findInsertPos( zielNummer );
		short nummer = zielNummer;
		short endNummer = zielNummer;

		while ( found && pos < size )
		{
			Ablaufabschnitt aa = get( pos++ );

			short vOldNummer = aa.getNummer();
			// Stops at the first gap in the run or on reaching the source number, so elements
			// beyond a gap keep their numbers.
			found = (vOldNummer == endNummer) && (vOldNummer < quellNummer);
			if ( found )
			{
				aa.setNummer( ++vOldNummer ); // Nummer im Objekt auf neuen Wert setzen
				nummer = endNummer++;
			}
		}

		// Quell AA
		quellAA.setNummer( zielNummer );

		return nummer;
	}

	/**
	 * Moves the element numbered quellNummer up to zielNummer. It first measures the consecutive
	 * run starting at zielNummer, with endNummer the first number after it and endPos the position
	 * after it. If zielNummer is taken, the run is raised by one and its last original number
	 * returned; otherwise zielNummer is returned. Example: numbers 1,2,5,6,9 moving 2 to 5 turn
	 * 5,6 into 6,7 and return 6.
	 */
	private short moveAAForeward( short quellNummer, short zielNummer )
	{
		// move AA foreward => zielAANr > quellAANr
		if ( zielNummer <= quellNummer )
		{
			throw new IllegalArgumentException( "move AA foreward but zielAANr <= quellAANr" );
		}

		int size = size();

		// Ziel AAs ermitteln

		// Bestimmte neues startNummer und plaziere endNummer hinter dem groessten
		// Abschnitt der bestehenden Ziel-AAs
		boolean found = true;
		int pos = findInsertPos( zielNummer );
		short startNummer = zielNummer;
		int endPos = pos;
		short endNummer = startNummer;

		while ( found && endPos < size )
		{
			short vEndNummer = get( endPos ).getNummer();

			found = (vEndNummer == endNummer);
			if ( found )
			{
				endNummer++;
				endPos++;
			}
		}

		// found is still true only when the scan ran off the list end, so a run followed by a gap
		// never hits this limit.
		if ( found && endNummer > Ablaufabschnitt.LAST_AA_NR )
		{
			// Nummernbereich erschoepft => nicht verschieben
			return -1;
		}
		else
		{
			short nummer;

			if ( pos < size )
			{
				Ablaufabschnitt aa = get( pos );
				short vOldNummer = aa.getNummer();

				// Ist die Ziel-Nummer bereits belegt?
				if ( vOldNummer == zielNummer )
				{
					// Ziel-AA um 1 nach hinten verschieben
					vOldNummer++;
					nummer = vOldNummer;
					aa.setNummer( nummer ); // Nummer im Objekt auf neuen Wert setzen

					pos++;
					// Reset so a run of length one returns zielNummer; each loop pass records the
					// element's number before raising it.
					nummer = zielNummer;

					while ( pos < endPos )
					{
						aa = get( pos++ );
						nummer = vOldNummer;
						aa.setNummer( ++vOldNummer ); // Nummer im Objekt auf neuen Wert setzen
					}
				}
				else
				{
					nummer = zielNummer;
				}
			}
			else
			{
				nummer = zielNummer;
			}

			// Quell AA
			pos = findInsertPos( quellNummer );

			// Looked up only after the shifts; the source lies below zielNummer, so raising the
			// run does not move it.
			if ( pos < size )
			{
				Ablaufabschnitt quellAA = get( pos );

				if ( quellAA.getNummer() == quellNummer )
				{
					quellAA.setNummer( zielNummer );
				}
				else
				{
					throw new IllegalStateException( "Quell-AA not found in list" );
				}
			}
			else
			{
				throw new IllegalStateException( "Insert position for Quell-AA not found" );
			}

			return nummer;
		}
	}

	/**
	 * Equal numbers return -1 without changes; otherwise the direction picks the method whose
	 * result is returned.
	 */
	public short moveAblaufabschnitt( short quellNummer, short zielNummer )
	{
		if ( zielNummer == quellNummer ) return -1;

		return zielNummer < quellNummer ? moveAABackward( quellNummer, zielNummer ):
			moveAAForeward( quellNummer, zielNummer );
	}

	/**
	 * Returns inclusive start and end positions of the consecutive run beginning at the first
	 * element numbered at least nummer, or null if all numbers are smaller. For 3,4,5,8, nummer 4
	 * gives {1,2} and nummer 6 gives {3,3}.
	 */
	private int[] findBlock( short nummer )
	{
		int size = size();
		int startPos = findInsertPos( nummer );

		if ( startPos >= size )
			return null; // Nummer groesser als alle in der Liste enthaltenen

		short startNum = get( startPos ).getNummer();
		short endNum = startNum;
		boolean notEnd = true;
		int i = startPos;

		// Ende des Blocks fortlaufender Nummern ab startPos suchen
		for ( ; notEnd && ++i < size;)
		{
			short vStartNum = get( i ).getNummer();
			notEnd = (vStartNum == ++endNum);
		}

		// ++i is skipped once notEnd is false, so i sits on the element breaking the run, or on
		// size at the list end; stepping back gives the run's last element.
		i--;

		return new int[]{ startPos, i };
	}

	/**
	 * Raises each element of the findBlock run by one and returns the run's original last number.
	 * With no run it returns nummer, or -1 if nummer is at or above LAST_AA_NR; a run already
	 * ending at LAST_AA_NR also gives -1 unchanged. For 3,4,5,8 and nummer 4: 4,5 become 5,6,
	 * returning 5.
	 */
	public short insertAblaufabschnitt( short nummer )
	{
		short nullNummer = -1;

		int[] block = findBlock( nummer );

		if ( block == null )
			return nummer >= Ablaufabschnitt.LAST_AA_NR ? nullNummer: nummer;
		else
		{
			if ((block[0] > block[1]) || (block[1] >= size()))
			{
				throw new IllegalStateException( "findBlock() failed" );
			}
		}

		Ablaufabschnitt aa = get( block[1] );

		short lastNum = aa.getNummer();

		if ( lastNum == Ablaufabschnitt.LAST_AA_NR )
			return nullNummer;
		else
		{
			for ( int j = block[0]; j <= block[1]; j++ )
			{
				aa = get( j );

				aa.setNummer( (short) (aa.getNummer() + 1) );
			}

			return lastNum;
		}
	}

	/**
	 * Lowers by one each element of the findBlock run except one numbered exactly nummer, which is
	 * destroyed, and returns the run's original last number. For 3,4,5,8 and nummer 4: 5 becomes 4
	 * and 5 is returned; nummer 6 turns 8 into 7.
	 */
	public short removeAblaufabschnitt( short nummer )
	{
		int[] block = findBlock( nummer );
		if ( block == null )
			return nummer;
		else
		{
			if ((block[0] > block[1]) || (block[1] >= size()))
			{
				throw new IllegalStateException( "findBlock() failed" );
			}
		}

		int firstPos = block[0];
		Ablaufabschnitt aa = get( firstPos );

		if ( aa.getNummer() == nummer )
		{
			firstPos++;
		}

		Ablaufabschnitt lastAA = get( block[1] );
		short lastNum = lastAA.getNummer();

		for ( int j = firstPos; j <= block[1]; j++ )
		{
			Ablaufabschnitt nextAA = get( j );

			nextAA.setNummer( (short) (nextAA.getNummer() - 1) );
		}

		if ( firstPos != block[0] ) // AA mit Nummer 'nummer' gefunden
		{
			aa.destroy();
		}

		return lastNum;
	}

	/**
	 * Searches cyclically after anAA for an element that is zyklisch and not a system AA, checking
	 * anAA's own position last; null starts at position 0. Returns null if none qualifies. For
	 * numbers 1,2,3 and anAA 2 it checks 3, 1, then 2.
	 */
	public Ablaufabschnitt getNextZyklAA( Ablaufabschnitt anAA )
	{
		short startNummer = anAA == null ? -1: anAA.getNummer();

		// Start with startNummer = -1
		int size = size();
		int startPos = findInsertPos( startNummer );

		Object obj = get( startPos );

		if ( obj == null )
			startPos = size-1;
		else
		{
			// With no exact match, stepping back puts startPos just before the first larger
			// number, so the search begins with that element.
			if ( ((Ablaufabschnitt)obj).getNummer() == startNummer )
				;
			else
			{
				startPos--;
			}
		}

		// Suche ab Position 0 endet am Listenende
		if ( startPos < 0 )
			startPos = size-1;

		boolean notFound = true;
		int pos = startPos;
		Ablaufabschnitt aa = null;

		do
		{
			// Advancing before reading means the element at startPos is examined only on the final
			// pass.
			pos = ++pos % size;
			aa = get( pos );
			notFound = !aa.getZyklisch() || aa.isSystemAA();
		}
		while ( notFound && pos != startPos );

		return notFound ? null: aa;
	}

	/**
	 * Returns the first position whose number is at least nummer, size when nummer exceeds the
	 * last number, and 0 for an empty list. For 2,5,9 and nummer 6, position 1 holds 5 < 6, so
	 * posLow becomes 1 and 2 is returned.
	 */
	protected int findInsertPos( short nummer )
	{
		int size = size();

		if ( size == 0 )
		{
			return 0;
		}

		Object obj = firstObject();
		short firstNum = ((Ablaufabschnitt)obj).getNummer();

		if ( nummer <= firstNum )
		{
			return 0; //der kleinste Abschnitt
		}

		obj = lastObject();
		short lastNum = ((Ablaufabschnitt)obj).getNummer();

		if ( nummer > lastNum )
		{
			return size; //nicht in der Liste -> neuer Abschnitt am Ende
		}
		else
		{
			if ( nummer == lastNum )
			{
				return size-1; //gleich dem letzten Abschnitt
			}
		}

		int posLow = 0;
		int posHigh = size-1;

		// binaere Suche
		while ( posHigh - posLow > 1 )
		{
			// The number at posLow stays below nummer and the one at posHigh above it, so posHigh
			// is the answer once they are adjacent.
			int posMid = (posLow + posHigh) / 2;

			obj = get( posMid );

			short compeNum = ((Ablaufabschnitt)obj).getNummer();

			if ( compeNum == nummer )
			{
				return posMid; //Abschnitt der gesuchten Nummer
			}

			if ( compeNum < nummer )
			{
				posLow = posMid;
			}
			else
			{
				posHigh = posMid;
			}
		}

		return posHigh;
	}
}
