/*
 * Loads a time study's protocol entries and wraps each one in a Protokolleintrag, in the order
 * returned, as a plain unsorted ObjectList. removeProtokolleintrag removes the first equal entry
 * from this in-memory list only, with no service call.
 */
package com.melmevel.a6.datamodel;

import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.Timestudy;

import java.util.List;

public class Protokoll extends ObjectList<Protokolleintrag> {

	/**
	 * Constructor attaching all relevant protocol entries associated to a time study.
	 * 
	 */
    public Protokoll(Zeitstudie zeitstudie) {
    	super();
		Timestudy timestudy = zeitstudie.getTimestudy();
    	List<ProtocolEntry> protocolEntries = timestudy.getProtocolEntries();
    	for (ProtocolEntry protocolEntry : protocolEntries) {
    		add(new Protokolleintrag(protocolEntry));
    	}
    }
    
    public void removeProtokolleintrag(Protokolleintrag protokolleintrag) {
    	remove(protokolleintrag);
    }
}
