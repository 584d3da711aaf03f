/*
 * Builds a JDOM document that exports one or more stored time studies as XML and writes it
 * pretty-printed to a stream. writeToOutputStream calls writeDocument, which adds the header
 * sections once and then calls addTimestudy for each study identifier. addTimestudy binds the app
 * services to that study, appends its sections in a fixed order and releases the services at the
 * end. Several sections number their entries into instance hashtables that later sections read
 * back: standard time codes, work cycle elements and ti texts are numbered first, then looked up
 * when work cycle elements and measured values are written. Evaluation blocks for work cycle
 * elements, time categories and standard time codes all go through addCoreEvaluation, whose
 * integer type decides which child elements appear.
 */
package com.melmevel.datatransfer.xml;

import android.util.Log;

import com.melmevel.a6.datamodel.AAListe;
import com.melmevel.a6.datamodel.Einflussgroesse;
import com.melmevel.a6.datamodel.FortschreibungArten;
import com.melmevel.a6.datamodel.PCO;
import com.melmevel.a6.datamodel.Zeitart;
import com.melmevel.a6.datamodel.ZeitartListe;
import com.melmevel.a6.datamodel.Zeitstudie;
import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.a6.service.ZeitstudieService;
import com.melmevel.a6.statistics.AAStatistik;
import com.melmevel.a6.statistics.ZSStatContainer;
import com.melmevel.a6.statistics.ZeitartStatistik;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.database.a6.greendao.InfluenceFactor;
import com.melmevel.database.a6.greendao.Measure;
import com.melmevel.database.a6.greendao.MeasuredValue;
import com.melmevel.database.a6.greendao.ProtocolEntry;
import com.melmevel.database.a6.greendao.RegressionFeature;
import com.melmevel.database.a6.greendao.SelectionFeature;
import com.melmevel.database.a6.greendao.StandardTimeCode;
import com.melmevel.database.a6.greendao.TiText;
import com.melmevel.database.a6.greendao.TimeCategoryRecord;
import com.melmevel.database.a6.greendao.Timer;
import com.melmevel.database.a6.greendao.Timestudy;
import com.melmevel.database.a6.greendao.WorkCycleElement;
import com.melmevel.database.a6.greendao._MeasuredValueToSelectionFeature;
import com.melmevel.database.a6.greendao._StandardTimeCodeToInfluenceFactor;
import com.melmevel.database.a6.service.TimeCategoryRecordService;
import com.melmevel.database.a6.service.TimestudyService;
import com.melmevel.database.a6.service.WorkCycleElementService;
import com.melmevel.datatransfer.json.a6.Util;
import com.melmevel.util.DatatransferUtil;
import com.melmevel.util.DateUtil;
import com.melmevel.util.OGUID;
import com.melmevel.util.MelmevelIdentifier;
import com.melmevel.util.MelmevelZeiteinheit;
import com.melmevel.util.ZSMath;

import java.io.OutputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * This class is used to export a timestudy as an xml file.
 */
public class XMLWriteTimeStudy {

	/**
	 * Types 1 to 3 stand for the person, machine and material time category classifications. The
	 * same integers are also passed to the services as category selectors: to getAAStatistik,
	 * getTCCName, getTimeCategories, getZeitartblockDirect and the time category record lookup.
	 * addCoreEvaluation receives them as evaluation types as well, next to the higher types
	 * declared below.
	 */
	private static final int evaluationTypeTCCPerson = 1;

	private static final int evaluationTypeTCCMachine = 2;

	private static final int evaluationTypeTCCMaterial = 3;


	// add evaluationTypeHCO und evaluationTypeSCO to show that we have a StandardTimeCode
	private static final int evaluationTypeSCO = 4;

	// add evaluationTypeMelmevelDataRecord to show that we have a dataRecord
	private static final int evaluationTypeSCODataRecord = 5;

	// add evaluationTypeWCE to show that we have a WorkCycleElement
	private static final int evaluationTypeWCE = 6;

	// add evaluationTypeHCOList to show that we have a HCO-List of a WorkCycleElement
	private static final int evaluationTypeHCOList = 7;

	// generic constants
	
	private static final String uhrPrefix = "UUhr";
	
	
	// services
	
    private TCCService tccService;

	/**
	 * Bound to the current study in initServices by detach followed by attachStudy, and detached
	 * again in clearServices. addTCClassification reads the classification names from it, so it
	 * must be bound before the time category classifications are written.
	 */
	private ZeitstudieService studieService;
	
	/**
	 * Created in initServices only when the study has a time category available. Otherwise it
	 * keeps whatever value it already held, which is null for a freshly constructed writer.
	 * addWCEList fetches its own service instance instead of reading this field.
	 */
	private ZeitaufnahmeService zaService;

	/**
	 * Supplies the language code written into the options and the PR averaging mode written into
	 * the statistics options. Both come from app settings rather than from the study.
	 */
	private EinstellungenService einstellungenService;

	
	// More private variables
	
    private Hashtable<String, Integer> pcoIDs = new Hashtable<String, Integer>();
    
    /**
     * Maps a work cycle element's raw number to its 0-based position in the exported list. addWCE
     * fills it and addMeasuredValues reads it. Example: an element with raw number 5 that is
     * written first maps 5 to 0, and its measured values carry WCEID 0.
     */
    private Hashtable<Short, Integer> wceIDs = new Hashtable<Short, Integer>();
    
    /**
     * Maps a ti text's text to its 1-based export id. addTiTextList fills it and addMeasuredValues
     * reads it. Hashtable rejects null keys and values, so every exported ti text needs a non-null
     * text.
     */
    private Hashtable<String, String> titextIDs = new Hashtable<String, String>();
    
    private Hashtable<String, String> objIDs = new Hashtable<String, String>();

	/**
	 * Key-value view of the current study's environment bytes, rebuilt for each study in
	 * addTimestudy. addGeneralStudyInformation and addWCE look up override identifiers in it. A
	 * null value means the study has no environment, so there are no overrides.
	 */
	private Map<String, Object> environmentInfo = null;
    
    private ORTIMa6App a6App;
    
	
	/**
	 * constructor
	 */
	public XMLWriteTimeStudy() {
        // Only the application singleton is captured here. The services are fetched for each study
        // in initServices.
        a6App = ORTIMa6App.getApp();
	}
	
	
	/**
	 * Sets the services that are needed
	 */
	private void initServices(DBIdentifier ident,Zeitstudie studie) {
		tccService = a6App.getTCCService();
        // Calculation modules and statistics are loaded for this study before anything reads its
        // time categories or their statistics. addTCClassification and addTimeCategory rely on
        // this.
        tccService.loadCalculationModulesAndStatistic(studie);
        studieService = a6App.getStudieService();
        // Detaching first drops any study still bound from an earlier call before the new
        // identifier is attached.
        studieService.detach();
        studieService.attachStudy(ident);
        // only if alternative TCC is configured we need an ZA 
        if(tccService.isTimeCategoryAvailableInA6(studie)){
            // The statistic container is only constructed and initialized here, and no reference
            // to it is kept.
            zaService = a6App.createZeitaufnahmeService();
            (new ZSStatContainer(studie)).initialize();
        }
        einstellungenService = a6App.getEinstellungenService();
	}
	

	/**
	 * detach services again
	 */
	private void clearServices() {
		// Runs at the end of addTimestudy. Once this has run, initServices must run again before
		// another study can be written.
		studieService.detach();
		tccService.cleanup();
	}

	
    /**
     * Writes a list of Studies as an xml stream to an output stream
     * @param ts studies
     * @param fileoutputstream stream
     */
    public void writeToOutputStream(DBIdentifier[] ts, OutputStream fileoutputstream){
    	// The whole document is built in memory before anything reaches the stream. Any exception
    	// during output is printed and not rethrown, so the caller gets no signal of a failed
    	// write.
    	Document doc = writeDocument(ts);
        XMLOutputter fmt = new XMLOutputter(Format.getPrettyFormat());
        try
        {
            fmt.output(doc, fileoutputstream);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the internal JDOM Structure that can be written as an xml document
     * @see XMLWriteTimeStudy#writeToOutputStream(DBIdentifier[], OutputStream)
     * @param ts studies that should be put into the document
     * @return document
     */
    private Document writeDocument(DBIdentifier[] ts){
    	// The root element gets the header sections once, then one timestudy element per
    	// identifier in array order. An empty array yields a root holding only the header.
    	Document doc = new Document();
        Element root = new Element(xmlTimeStudyConstants.TIMESTUDY_LIST, Namespace.NO_NAMESPACE);
        doc.setRootElement(root);
        addGeneralInformation(root);
        for(int i=0;i<ts.length;i++){
        	addTimestudy(root,ts[i]);
        }
        return doc;
    }

    /**
     * Adds the xml attributes to the root element
     * @param root
     */
	private void addAttributes(Element root) {
		root.setAttribute("xmlns:xsi",xmlTimeStudyConstants.SCHEMA_W3_URI);
	}


	/**
	 * Adds the general information (annotation, xml version, time unit factors
	 * and application) to the root element.
	 * @param root
	 */
	private void addGeneralInformation(Element root) {
		// The call order fixes the order of the header children in the output.
		addAnnotation(root);
		addXMLInformation(root);
		addTimeUnitFactors(root);
		addApplication(root);
	}


	/**
	 * Adds the xml version information 
	 * @param root root to add the information  
	 */
	private void addXMLInformation(Element root) {
		if(root!=null){
			// Fixed version strings that do not depend on the exported studies.
			Element xmlVersion = new Element(xmlTimeStudyConstants.XMLVERSION);
			xmlVersion.addContent(createElement(xmlTimeStudyConstants.SCHEME,"1.0.0"));
			xmlVersion.addContent(createElement(xmlTimeStudyConstants.FILE,"1.0.0"));
			xmlVersion.addContent(createElement(xmlTimeStudyConstants.EXTENSIONS,"1.0"));
			root.addContent(xmlVersion);
		}
		
	}

	private void addTimeUnitFactors(Element root) {
		if(root!=null){
			Element timeUnitFactorNS = new Element(xmlTimeStudyConstants.TIMEUNITFACTORS);
			// HHM is written first with factor 1 as the reference unit. Each enum unit then gets
			// its factor expressed in HHM.
			Element timeUnitEntryNS = new Element(xmlTimeStudyConstants.TIME_UNIT);
			timeUnitEntryNS.setAttribute(xmlTimeStudyConstants.NAME, "HHM"); 
			timeUnitEntryNS.setAttribute(xmlTimeStudyConstants.FACTOR, "1");
			timeUnitFactorNS.addContent(timeUnitEntryNS);
			for(MelmevelZeiteinheit oze:MelmevelZeiteinheit.values()){
				String timeUnitName=oze.name();
				// A unit is converted into the base unit and then scaled by getHHM. Example: a
				// unit whose inBasis(1.0) returns 1.5 gets the factor 1.0, because 1.5 * 2 / 3 =
				// 1.0.
				float base=(float)oze.inBasis(1.0d);
				float hhm =getHHM(base);
				Element timeUnitEntry = new Element(xmlTimeStudyConstants.TIME_UNIT);
				timeUnitEntry.setAttribute(xmlTimeStudyConstants.NAME, timeUnitName); 
				timeUnitEntry.setAttribute(xmlTimeStudyConstants.FACTOR, Float.toString(hhm));
				timeUnitFactorNS.addContent(timeUnitEntry);
			}
			root.addContent(timeUnitFactorNS);
		}
	}
	
	/**
	 * Scales a value by two thirds, so 3.0 becomes 2.0. The double version converts statistic
	 * times; the float overload below converts the unit factors.
	 */
	private double getHHM(double x){
		return (x*2d)/3d;
	}
	
	private float getHHM(float x){
		return (x*2f)/3f;
	}
	
	/**
	 * Adds the application information 
	 * @param root root to add the information  
	 */
	private void addApplication(Element root) {
		if(root!=null){
			Element application = new Element(xmlTimeStudyConstants.APPLICATION);
			application.addContent(createElement(xmlTimeStudyConstants.PRODUCT,"ORTIMzeit "));
			application.addContent(createElement(xmlTimeStudyConstants.VERSION,xmlTimeStudyConstants.ORTIMZEITVERSION));
			// The export time is taken while the document is built, so two exports of the same
			// unchanged study differ in this element.
			long dateOfExport = System.currentTimeMillis();
			application.addContent(createElement(xmlTimeStudyConstants.DATEOFEXPORT,DateUtil.formatToOzeitDisplay(dateOfExport)));
			root.addContent(application);
		}
		
	}


	/**
	 * Adds one time study to the timestudy list element
	 * @param root
	 * @param ts
	 */
	private void addTimestudy(Element root,DBIdentifier ts) {
		// A fresh Zeitstudie wraps the identifier, and initServices binds the services to it.
		// Every section added below depends on that binding.
		Zeitstudie zst = new Zeitstudie(ts);
		initServices(ts,zst);
		
		Timestudy timestudy= zst.getTimestudy();
		// Reset for each study so that the environment of a previously exported study never
		// supplies overrides for this one.
		environmentInfo = null;
		if (timestudy.getEnvironment()!=null){
			environmentInfo = Util.transformToMap(timestudy.getEnvironment(),true);
		}
		Element timeStudy = new Element(xmlTimeStudyConstants.TIMESTUDY);
		// The call order matters beyond layout. addSCOList fills pcoIDs before addWCEList reads
		// it. addWCEList fills wceIDs and addTiTextList fills titextIDs before addMeasureList
		// reads both.
		addGeneralStudyInformation(timeStudy,timestudy);
		addOptions(timeStudy,timestudy);
		addPictureList(timeStudy,timestudy);
		addVideo(timeStudy,timestudy);
		timeStudy.addContent(createElement(xmlTimeStudyConstants.FORMNAME,"Grundformular"));
		addTimeCategoryClassifications(timeStudy,timestudy);
		addSCOList(timeStudy,timestudy);
		addIFList(timeStudy,timestudy);
		addWCEList(timeStudy,timestudy);
		addTimerList(timeStudy,timestudy);
		addSFList(timeStudy,timestudy);
		addHCOList(timeStudy,timestudy);
		addObjectList(timeStudy,timestudy);
		addTiTextList(timeStudy,timestudy);
		addProtocoll(timeStudy,timestudy);
		addMeasureList(timeStudy,timestudy);
		addAttachmentList(timeStudy,timestudy);
		// if id is null the current time is used as id
		Long id=timestudy.getId();
		if (id==null){
			Date d = new Date();
			id=d.getTime();
		}
		timeStudy.setAttribute(xmlTimeStudyConstants.ID,Long.toString(id));
		root.addContent(timeStudy);
		clearServices();
	}

	/**
	 * Adds the environment information 
	 * in the current format.
	 * @param parent
	 * @param timestudy
	 */
	private void addEnvironment(Element parent,Timestudy timestudy) {
		byte[] env = timestudy.getEnvironment();
		String envStr;
		if(env!=null){
			envStr = new String(env);
		}
		else {
			envStr = "environment";
		}
		parent.addContent(createElement(xmlTimeStudyConstants.ENVIRONMENT, envStr));		
	}


	/**
	 * Writes nothing when the study has no measures. Each measure carries its number, its FZeit
	 * and its measured values, and the wildcard flag becomes the PLACEHOLDER attribute.
	 */
	private void addMeasureList(Element parent,Timestudy timestudy) {
		List<Measure> measures =timestudy.getMeasures();
		if((measures != null) && (!measures.isEmpty())){
			Element measureList = new Element(xmlTimeStudyConstants.MEASURE_LIST);
			for(Measure measure:measures){
				int number = measure.getNumber();
				long fZeit = measure.getFZeit();
				Element m = new Element(xmlTimeStudyConstants.MEASURE);
				m.addContent(createElement(xmlTimeStudyConstants.NUMBER,Integer.toString(number)));
				m.addContent(createElement(xmlTimeStudyConstants.FZEIT,Long.toString(fZeit)));
				addMeasuredValues(m,measure.getMeasuredValues());
				boolean wildCard = measure.getWildcard();
				m.setAttribute(xmlTimeStudyConstants.PLACEHOLDER, Boolean.toString(wildCard));
				measureList.addContent(m);
			}
			parent.addContent(measureList);
		}
	}

	private void addMeasuredValues(Element parent,List<MeasuredValue> mv) {
		if((mv != null) && (!mv.isEmpty())){
			for(MeasuredValue m:mv){
				Integer pr = m.getPerformanceRate();
				Double rq = m.getReferenceQuantity();
				Boolean bracket = m.getBracket();
				short wceNumber = m.getWorkCycleElement().getNumber();
				// Needs the wceIDs entry from addWCEList in the same run. If the work cycle
				// element was not exported there, the lookup gives null, and converting that null
				// to a string below throws.
				Integer wceIndex = wceIDs.get(wceNumber);
				// Timer references use the same prefix-plus-id scheme as the ID attribute built in
				// addTimerList. They therefore match whenever the timer was numbered by its
				// database id.
				String timerID = uhrPrefix + Long.toString(m.getTimerId());
				
				List<_MeasuredValueToSelectionFeature> sfList = m.getSelectionFeatures();
				String sfValues = null;
				int sfListSize = sfList.size();
				int i = 0;

				if (sfList !=null){
					StringBuffer sb  = new StringBuffer();
					// Names are joined with single spaces. Example: features named A and B give "A
					// B". An empty list gives an empty string, and that empty element is still
					// written.
					for (Iterator it = sfList.listIterator(); it.hasNext();) {
						i++;
						_MeasuredValueToSelectionFeature element = (_MeasuredValueToSelectionFeature) it.next();
						String name = element.getSelectionFeature().getName(); 
						sb.append(name);
						// separate the names, no separator after the last one
						if (i<sfListSize){
							sb.append(" ");
						}
					}
					sfValues=sb.toString();
				}
				
				String titextID = null;
				if (m.getTiText()!=null){
					String titext=m.getTiText().getText();
					// Resolved by text through titextIDs. A text that addTiTextList did not list
					// leaves the id null, and the TITEXTID element is then omitted.
					titextID=titextIDs.get(titext);
				}
				String objValues = null;
				if (m.getRegressionObject()!=null){
					Long objID = m.getRegressionObject().getId();
					if (objID!=null){
						objValues = Long.toString(objID);
					}
				}
				
				String interruption = null;
				// An interruption start takes precedence over the plain marker, so the
				// interruption number is written instead of "+". byteValue keeps only the low
				// eight bits, so a number of 130 would be written as -126.
				if (m.getInterruption()){
					interruption="+";
				}
				
				if(m.getInterruptionStart()){
					interruption = Integer.toString(m.getInterruptionNumber().byteValue());
				}
				
				Element measuredValue = new Element(xmlTimeStudyConstants.MEASUREDVALUE);
				// add PR
				measuredValue.addContent(createElement(xmlTimeStudyConstants.PR,Integer.toString(pr)));
				
				// The reference quantity carries its bracket flag as an attribute. The same flag
				// is set again on the measured value element further down.
				Element rqElem = createElement(xmlTimeStudyConstants.RQ,DatatransferUtil.formatDoubleForCK(rq));
				rqElem.setAttribute(xmlTimeStudyConstants.BRACKET, Boolean.toString(bracket));
				measuredValue.addContent(rqElem);
				
				measuredValue.addContent(createElement(xmlTimeStudyConstants.WCEID,Integer.toString(wceIndex)));
				measuredValue.addContent(createElement(xmlTimeStudyConstants.TIMERID,timerID));
				if(sfValues!=null){
					measuredValue.addContent(createElement(xmlTimeStudyConstants.SELECTIONFEATUREIDS,sfValues));
				}
				if (titextID!=null) {
					measuredValue.addContent(createElement(xmlTimeStudyConstants.TITEXTID,titextID));
				}
				if(objValues!=null){
					measuredValue.addContent(createElement(xmlTimeStudyConstants.OBJECTID,objValues));
				}
				if (bracket==true){
					measuredValue.setAttribute(xmlTimeStudyConstants.BRACKET,Boolean.toString(true));
				}
				else {
					measuredValue.setAttribute(xmlTimeStudyConstants.BRACKET,  Boolean.toString(false));
				}
				if (interruption!=null){
					measuredValue.setAttribute(xmlTimeStudyConstants.INTERRUPTION, interruption);
				}
				parent.addContent(measuredValue);
			}
		}
	}


	private void addProtocoll(Element parent,Timestudy timestudy) {
		List<ProtocolEntry> protocolEntries = timestudy.getProtocolEntries();
		if((protocolEntries != null) && (!protocolEntries.isEmpty())){
			Iterator<ProtocolEntry> it = protocolEntries.iterator();
			Element protocol = new Element(xmlTimeStudyConstants.PROTOCOL);
			while(it.hasNext()){
				ProtocolEntry entry = it.next();
				byte type = entry.getType();
				long fMZ = entry.getTimestamp();
				// Missing measure numbers, timer values, FTime flags and ids default to 0 or
				// false, so every protocol entry gets all of its children.
				Integer measureNo = entry.getMeasureNumber();
				if (measureNo == null) {
					measureNo = 0;
				}
				long wceID = entry.getId();
				Long timerID = entry.getTimestamp();
				if(timerID==null){
					timerID = 0L;
				}
				Boolean fTime = entry.getFTime();
				if (fTime==null){
					fTime=false; 
				}
				Long prEntry = entry.getId();
				if (prEntry==null){
					prEntry=0L;
				}
				// The three PR children are written with the fixed value 100 for every entry,
				// whatever the entry holds.
				byte newPr = 100;
				Integer oldPr = 100;
				Integer newPr2 = 100; 
				String text = entry.getText();
				
				Element protocollEntry =  new Element(xmlTimeStudyConstants.PROTOCOLENTRY);
				
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.TYPE,Byte.toString(type)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.TIMESTAMP,Long.toString(fMZ)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.MEASURENO,Integer.toString(measureNo)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.WCEID,Long.toString(wceID)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.TIMERID,Long.toString(timerID)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.FTIME,Boolean.toString(fTime)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.PRENTRY,Byte.toString(newPr)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.OLDPR,Integer.toString(oldPr)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.NEWPR,Integer.toString(newPr2)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.SOURCEWCEID,Long.toString(prEntry)));
				protocollEntry.addContent(createElement(xmlTimeStudyConstants.TEXT,text));
				
				protocol.addContent(protocollEntry);
			}
			parent.addContent(protocol);
		}
	}


	private void addTiTextList(Element parent,Timestudy timestudy) {
		List<TiText> tiTextList = timestudy.getTiTexts();
		if((tiTextList != null) && (!tiTextList.isEmpty())){
			Iterator<TiText> it = tiTextList.iterator();
			Element titextList = new Element(xmlTimeStudyConstants.TITEXT_LIST);
			// Ids start at 1 and follow list order. When two ti texts share a text, the later id
			// replaces the earlier one in titextIDs, so measured values with that text point to
			// the later entry.
			int number = 1;
			while (it.hasNext()){
				
				TiText tiText = it.next();
				String name = tiText.getName();
				String alphaCode = tiText.getAlphaCode();
				String text = tiText.getText();
				Element titext = new Element(xmlTimeStudyConstants.TITEXT);
				titext.addContent(createElement(xmlTimeStudyConstants.NAME,name));
				titext.addContent(createElement(xmlTimeStudyConstants.ALPHACODE,alphaCode));
				titext.addContent(createElement(xmlTimeStudyConstants.TEXT,text));
				String id = Integer.toString(number);
				titextIDs.put(text, id);
				titext.setAttribute(xmlTimeStudyConstants.ID,id);
				number++;
				titextList.addContent(titext);
			}
			parent.addContent(titextList);
		}
	}


	private void addObjectList(Element parent,Timestudy timestudy) {
		
		List<RegressionFeature> objectList = timestudy.getRegressionFeatures();
		
		// No OBJECT_LIST element is written when the study has no regression features.
		if ((objectList==null ||(objectList.isEmpty()))) {
			return;
			}
		
		Element objectsList = new Element(xmlTimeStudyConstants.OBJECT_LIST);
		
		Iterator<RegressionFeature> it = objectList.iterator();
		
		while (it.hasNext()) {
			RegressionFeature obj = it.next();
			String name,alphaCode,text;
		
			name = obj.getName();
			text=obj.getText();
			alphaCode=obj.getAlphaCode();
			
			Element objGroup = new Element(xmlTimeStudyConstants.OBJECTGROUP);

			if(name!=null)
				objGroup.addContent(createElement(xmlTimeStudyConstants.NAME,name));
			if(obj.getAlphaCode()!=null)
				objGroup.addContent(createElement(xmlTimeStudyConstants.ALPHACODE,alphaCode));
			if(obj.getText()!=null)
				objGroup.addContent(createElement(xmlTimeStudyConstants.TEXT,text));
			
			// Only groups with a non-empty name get an ID attribute, and the name itself serves as
			// the id.
			if(name!=null && (!name.isEmpty())){
			objGroup.setAttribute(xmlTimeStudyConstants.ID, name);
			objIDs.put(name, obj.getText());
			}
			
			objectsList.addContent(objGroup);
			
		}
		
		parent.addContent(objectsList);
	}


	private void addHCOList(Element parent,Timestudy timestudy) {
        // HCO names come from an AAListe built from the study. Each name also serves as its ID,
        // which is the same string addWCE writes as HCOID.
        AAListe aal = new AAListe(timestudy);
        List<String> hcoList = aal.getHCOList();
        if ((hcoList!=null)&&(!hcoList.isEmpty())){
        	Element hcoListElement = new Element(xmlTimeStudyConstants.HCO_LIST);
        	Iterator<String> it = hcoList.iterator();
        	while (it.hasNext()) {
				Element hco = new Element(xmlTimeStudyConstants.HCO);
				String hcoName  = it.next();
				hco.addContent(createElement(xmlTimeStudyConstants.NAME,hcoName));
				hco.setAttribute(xmlTimeStudyConstants.ID,hcoName);
				hcoListElement.addContent(hco);
			}
        	parent.addContent(hcoListElement);
        }

	}


	private void addIFList(Element parent,Timestudy timestudy) {
		List<InfluenceFactor> influenceFactors = timestudy.getInfluenceFactors();
		if((influenceFactors != null) && (!influenceFactors.isEmpty())){
	        Iterator<InfluenceFactor> it = influenceFactors.iterator();
	        Element ifList = new Element(xmlTimeStudyConstants.IF_LIST);
	        while (it.hasNext()){
	        	Element influenceFactor = new Element(xmlTimeStudyConstants.INFLUENCEFACTOR); 
	        	InfluenceFactor actEG = it.next();
	        	String name = actEG.getName();
	        	String unit = actEG.getMeasureUnit();
	        	String text = actEG.getText();
	        	
				influenceFactor.addContent(createElement(xmlTimeStudyConstants.NAME, name));
	        	influenceFactor.addContent(createElement(xmlTimeStudyConstants.UNIT, unit));
	        	influenceFactor.addContent(createElement(xmlTimeStudyConstants.TEXT, text));
				// The ID attribute is the influence factor's database id. addEFQuantity writes the
				// same number as INFLUENCEFACTORID, so that number links the two sections.
				influenceFactor.setAttribute(xmlTimeStudyConstants.ID,Long.toString(actEG.getId()));
				ifList.addContent(influenceFactor);
	        }
	        parent.addContent(ifList);
		}
	}

    private void addWCEList(Element parent,Timestudy timestudy) {
    	// Unlike most other lists, the WCE list element is added even when the study has no work
    	// cycle elements.
    	Element wceList = new Element(xmlTimeStudyConstants.WCE_LIST);
        List<WorkCycleElement> wces =timestudy.getWorkCycleElements();
        if((wces != null) && (!wces.isEmpty())){
			Iterator<WorkCycleElement> it=wces.iterator();
			// number is the 0-based position of the element. addWCE receives it as the exported ID
			// and as the value stored in wceIDs.
			int number = 0;
			
			// This local variable shadows the field set in initServices. addEvaluation receives
			// this instance, so the evaluations depend on what the app returns here.
			ZeitaufnahmeService zaService = a6App.getZeitaufnahmeService();
			
			while(it.hasNext()){
				WorkCycleElement wce = it.next();
				addWCE(wceList,wce,zaService,number);
				number++;
			}
        }
		parent.addContent(wceList);
	}
    
    /**
     * method to map a wce to an xml element inclusive timecategories,updatings,evaluations and attributes
     * @param parent
     * @param wce
     * @param number : currently the list element number, used as ID
     */
    private void addWCE(Element parent,WorkCycleElement wce,ZeitaufnahmeService zaService,int number){
    	Element workCycleElement = new Element(xmlTimeStudyConstants.WORKCYCLEELEMENT);
		String name = wce.getName();
		short wceID = 0;
		// Exported numbers: raw 0 becomes 1 with key MelmevelID_AASystem, and any other raw n becomes
		// n+20 with key MelmevelID_AAn, so raw 5 gives 25 and MelmevelID_AA5.
		int rawID =  wce.getNumber();
		String MelmevelId;

		// if MelmevelID_AASystem
		if (rawID == 0) {
			wceID =(short) (rawID + 1);
			MelmevelId = "MelmevelID_AASystem";
		}

        else {
			// The cast to short wraps any sum above 32767 into a negative number.
			wceID=(short) (rawID + Util.SHIFT_FIRST_WORKCYCLE_ELEMENT);
			MelmevelId= "MelmevelID_AA"+rawID;
        }
		Object environmentMelmevelID = null;
		// The environment value stored under MelmevelId replaces the element's own identifier in
		// the output only.
		if (environmentInfo!=null) {
			 environmentMelmevelID = environmentInfo.get(MelmevelId);
			}
        
        // A missing identifier is generated and saved at once, so exporting a study can change the
        // stored work cycle elements.
        if (wce.getMelmevelIdentifier() == null) {
			//add new Melmevel Identifier
			wce.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
			WorkCycleElementService.getInstance().updateWorkCycle(wce);
			 
		}
		
	      String wceMelmevelID = wce.getMelmevelIdentifier();
	      String melmevelIDString="";
		if (environmentMelmevelID!=null) {
			melmevelIDString=environmentMelmevelID.toString();
			wceMelmevelID=melmevelIDString;
			}

		String wceNumber = Short.toString(wceID);
		
		String text = wce.getText();
		
		workCycleElement.addContent(createElement(xmlTimeStudyConstants.NAME,name));
		workCycleElement.addContent(createElement(xmlTimeStudyConstants.ORTIMID,wceMelmevelID));
		workCycleElement.addContent(createElement(xmlTimeStudyConstants.NUMBER,wceNumber));
		if(!(text==null||text.isEmpty())){
			workCycleElement.addContent(createElement(xmlTimeStudyConstants.TEXT,text));
		}
		addWCEOptions(workCycleElement,wce);
		addTimeCategories(workCycleElement,wce);
		addWCEUpdatings(workCycleElement,wce);
        // pcoIDs must already hold this name, which addSCOList fills earlier in addTimestudy. If
        // the name is not found, the lookup returns null, and assigning it to an int throws.
        if (wce.getScoId() != null) {
        	String pcoName = wce.getStandardTimeCode().getName();
            int pcoID = pcoIDs.get(pcoName);
            workCycleElement.addContent(createElement(xmlTimeStudyConstants.SCOID,Integer.toString(pcoID)));
        }
        
        String hco = wce.getHco();
        if (!(hco==null || hco.isEmpty())){
        	workCycleElement.addContent(createElement(xmlTimeStudyConstants.HCOID, hco));
        }
		// Each of the three evaluations is added only when addEvaluation returns true. The
		// EVALUATION element itself is added only when at least one of them was.
		Element evaluation = new Element(xmlTimeStudyConstants.EVALUATION);
        boolean hasEvaluation = false;
		
		Element person = new Element(xmlTimeStudyConstants.PERSON);
		boolean res = addEvaluation(person,wce,XMLWriteTimeStudy.evaluationTypeTCCPerson,zaService);
		if (res){
			evaluation.addContent(person);
			hasEvaluation=true;
        }
		
		Element machine = new Element(xmlTimeStudyConstants.MACHINE);
		res= addEvaluation(machine,wce,XMLWriteTimeStudy.evaluationTypeTCCMachine,zaService);
		if(res){
			evaluation.addContent(machine);
			hasEvaluation=true;
		}
		
		Element material = new Element(xmlTimeStudyConstants.MATERIAL);
		res= addEvaluation(material, wce, XMLWriteTimeStudy.evaluationTypeTCCMaterial,zaService);
		if (res){
			evaluation.addContent(material);
			hasEvaluation=true;
		}
		if(hasEvaluation){
			workCycleElement.addContent(evaluation);
        }
		
		String id = Integer.toString(number);
	      
		// Stores the raw number against the list position for addMeasuredValues. The NUMBER child
		// above holds the shifted value, while the ID attribute and this entry hold the position.
		wceIDs.put(wce.getNumber(), number);
		
		workCycleElement.setAttribute(xmlTimeStudyConstants.ID,id);
		
		parent.addContent(workCycleElement);
    }

	private void addWCEUpdatings(Element parent, WorkCycleElement wce) {
		// updatings of a WorkCycleElement are not exported
	}


	private boolean addEvaluation(Element parent, WorkCycleElement wce,int type,ZeitaufnahmeService zaService) {
		// Without a Zeitaufnahme service nothing is written, and false keeps the category element
		// out of the work cycle element.
		if(zaService != null){
			AAStatistik persistanceStatis;
			CyclicStatisticsValues values;
			try {
				persistanceStatis = zaService.getAAStatistik(wce.getNumber(), type);
				// A total time of zero counts as no evaluation, so false is returned and the
				// caller drops the empty category element.
				if (persistanceStatis.t() == 0) {
					return false;
				}

				values = new CyclicStatisticsValues();
				// Each statistic is read in its own try block, so a failing value is logged and
				// left at 0 while the remaining values are still set.
				try {
					values.setEpsilon(persistanceStatis.epsilon());
				} catch (Exception e) {
					Log.e("Parameters",
							"addEvaluation: ", e);
				}
				Boolean bracketEpsilon = false;
				values.setBracketEpsilon(Boolean.toString(bracketEpsilon));
				Boolean bracketCoeffVar = false;
				values.setBracketCoeffVar(Boolean.toString(bracketCoeffVar));
				Boolean bracketNTick = false;
				values.setBracketNTick(Boolean.toString(bracketNTick));
				try {
					values.setCoeffOfVariation(persistanceStatis.variationsKoeffizient());
				} catch (Exception e) {
					Log.e("Parameters",
							"addEvaluation: ", e);
				}
				try {
					values.setnTick(persistanceStatis.nTick());
				} catch (Exception e) {
					Log.e("Parameters",
							"addEvaluation: ", e);
				}
				try {
					values.setVariance(persistanceStatis.varianz());
				} catch (Exception e) {
					Log.e("Parameters",
							"addEvaluation: ", e);
				}
			} catch (Exception e) {
				// no statistics available for this work cycle element
				return true;
			}
			try {
				String readCycle;
				double readTime;
				double readTimeInHHM;
				double timeInMachineCycles;
				String readPr;
				String count;
				Boolean logPR;
				String readprAbg;
				String readprozent;
				String readFaktor;
				
				// Mean PR is scaled by 100, so a mean of 1.05 becomes 105. The time is converted
				// with getHHM, so t of 3.0 becomes 2.0. The count is the number of measured
				// values, and the percent is fixed at 100.
				readCycle = Boolean.toString(persistanceStatis.getZyklisch());
				readTime = persistanceStatis.t();
				readTimeInHHM = getHHM(readTime);
				timeInMachineCycles = persistanceStatis.ti();
				readPr = DatatransferUtil.formatDoubleForCK(persistanceStatis.mittelLg()*100);
				count= Integer.toString(persistanceStatis.getMesswerte().size());
				logPR = false;
				
				readprAbg = Boolean.toString(logPR);
				readprozent ="100.0";
				// The ti value is passed as the measured-time value and HHM as its unit. For
				// evaluationTypeWCE, addCoreEvaluation writes TIME, AVERAGEPR, ANALYSISTIME, the
				// cyclic statistics, COUNT and TIMEMEASURED, but no CYCLIC, PERCENT or
				// ANALYSISPERCENT.
				readFaktor = "HHM";
				
				// cyclicstatistics lc t number
				addCoreEvaluation(parent,evaluationTypeWCE,1,values, readTimeInHHM,readFaktor, readPr,count,readCycle, readprAbg,
						 readprozent,timeInMachineCycles,readFaktor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	private void addTimeCategories(Element parent,WorkCycleElement wce) {
		// The TIMECATEGORIES element is added in every case. Each child appears only when the
		// element has a record with a non-empty shortcut for that category.
		Element timecategories = new Element(xmlTimeStudyConstants.TIMECATEGORIES);
		String person =getTimeCategoryName(wce, XMLWriteTimeStudy.evaluationTypeTCCPerson);
		String machine = getTimeCategoryName(wce, XMLWriteTimeStudy.evaluationTypeTCCMachine);
		String material = getTimeCategoryName(wce, XMLWriteTimeStudy.evaluationTypeTCCMaterial);
		if((person!=null)&&(!person.isEmpty())){
			timecategories.addContent(createElement(xmlTimeStudyConstants.TCPERSON,person));
		}
		if((machine!=null)&&(!machine.isEmpty())){
			timecategories.addContent(createElement(xmlTimeStudyConstants.TCMACHINE,machine));
		}
		if((material!=null)&&(!material.isEmpty())){
			timecategories.addContent(createElement(xmlTimeStudyConstants.TCMATERIAL,material));
		}
		parent.addContent(timecategories);
	}

	private String getTimeCategoryName(WorkCycleElement wce,int categoryType) {
		// Returns an empty string when no record exists, which addTimeCategories treats the same
		// as a missing shortcut.
		TimeCategoryRecord tccRecord = TimeCategoryRecordService.getInstance().findTimeCategoryRecordByWCEAndCategory(wce,categoryType);
		if (tccRecord == null) {
			return "";
		}
		return tccRecord.getShortcut();
	}


	private void addWCEOptions(Element parent,WorkCycleElement wce) {
		Element options = new Element(xmlTimeStudyConstants.OPTIONS);
		Boolean cyclic= wce.getCyclic();
		boolean resultByRQ = wce.getResultByReferenceQuantity();
		options.addContent(createElement(xmlTimeStudyConstants.CYCLIC,Boolean.toString(cyclic)));
		options.addContent(createElement(xmlTimeStudyConstants.RESULTBYRQ,Boolean.toString(resultByRQ)));
		parent.addContent(options);
	}

	private String getLanguageCode(String code){
		// Only "de" and "zh" get their own tags; any other code gives "en-EN". code must not be
		// null, because compareTo is called on it.
		if (code.compareTo("de")==0){
			return "de-DE";
		}
		else if (code.compareTo("zh")==0){
			return "zh-CN";
		}
		return "en-EN";
	}
	
	private void addOptions(Element parent,Timestudy ts) {
		Element options = new Element(xmlTimeStudyConstants.OPTIONS);
		
		String language = einstellungenService.getLanguage().getLanguage();
		options.addContent(createElement(xmlTimeStudyConstants.LANGUAGE,getLanguageCode(language)));
		
		addUpdatings(options,ts);
		
		long lt = 0;
		Date d=new Date();
		long now=d.getTime();
		
		// A missing last timer stop leaves lt at 0, which the check below also replaces with the
		// current time.
		Long laString = ts.getLastTimerStop();
		if (laString!=null){
			lt=laString.longValue();
		}
		// without a valid last timer stop the current time is used
		if(lt<=0){
			lt=now;
		}
		options.addContent(createElement(xmlTimeStudyConstants.TIMESTAMP,DateUtil.formatToOzeitDisplay(lt)));
		addFactors(options, ts);
		addOptionsWCE(options,ts);
		addOptionsStatistics(options,ts);
		// The study's single time unit is written for observation, evaluation and analysis alike.
		String timeUnit = ts.getTimeUnit();
		options.addContent(createElement(xmlTimeStudyConstants.TIMEUNITOBSERVATION,timeUnit));
		options.addContent(createElement(xmlTimeStudyConstants.TIMEUNITEVALUATION,timeUnit));
		options.addContent(createElement(xmlTimeStudyConstants.TIMEUNITANALYSIS,timeUnit));
		// Both edit locks are written as false for every study.
		boolean el = false;
		options.addContent(createElement(xmlTimeStudyConstants.EDITLOCKSTUDY,Boolean.toString(el)));
		boolean ea = false;
		options.addContent(createElement(xmlTimeStudyConstants.EDITLOCKANALYSIS,Boolean.toString(ea)));
		parent.addContent(options);
	}
	
	private void addFactors(Element parent,Timestudy ts) {
		Element factors = new Element(xmlTimeStudyConstants.FACTORS);
		// All four factors are the constant 1 and do not depend on the study.
		final double factorStudy = 1d;
		factors.addContent(createElement(xmlTimeStudyConstants.FACTORSTUDY,DatatransferUtil.formatDoubleForCK(factorStudy)));
		final int factorLowMotion= 1;
		factors.addContent(createElement(xmlTimeStudyConstants.FACTORSLOWMOTION,Integer.toString(factorLowMotion)));
		final int factorUnitsOperation= 1;
		factors.addContent(createElement(xmlTimeStudyConstants.FACTORUNITSOPERATION,Integer.toString(factorUnitsOperation)));
		final double factorMTM = 1d;
		factors.addContent(createElement(xmlTimeStudyConstants.FACTORMTM, DatatransferUtil.formatDoubleForCK(factorMTM)));
		parent.addContent(factors);
	}

	private void addOptionsWCE(Element parent, Timestudy ts) {
		// Defaults for new work cycle elements come from the study-level cyclic and
		// result-by-reference-quantity flags.
		Boolean  resultByRQ = ts.getResultByReferenceQuantity();
		Boolean cyclic = ts.getCyclic();
		Element optionsWCE = new Element(xmlTimeStudyConstants.OPTIONSNEWWCE);
		optionsWCE.addContent(createElement(xmlTimeStudyConstants.CYCLIC,Boolean.toString(cyclic)));
		optionsWCE.addContent(createElement(xmlTimeStudyConstants.RESULTBYRQ,Boolean.toString(resultByRQ)));
		parent.addContent(optionsWCE);
	}

	private void addOptionsStatistics(Element parent,Timestudy ts) {
		double a = ts.getAlpha();
		// targetEpsilon is unboxed for formatting below, so the study must have a target epsilon
		// set.
		Double e =ts.getTargetEpsilon();
		int min = ts.getNs();
		boolean prFwd = ts.getPrForwards();
		boolean prMas = ts.getPrForMachine();
		boolean prMat = ts.getPrForMaterial();
		ZSMath.LgCalc prabg = einstellungenService.getLgCalc();
		String prAvering= getprAvering(prabg);
		boolean pr =ts.getStatisticsWithPr();
		boolean ignoreRQ = ts.getIgnoreRQBracket();
		boolean levWCE = ts.getEpsilonLevelingWCE();
		String levWCEString  = Boolean.toString(levWCE);
		String levTC = ts.getEpsilonLevelingTC();
		
		
		Element statistics = new Element(xmlTimeStudyConstants.OPTIONSSTATISTICS);
		statistics.addContent(createElement(xmlTimeStudyConstants.ALPHA,DatatransferUtil.formatDoubleForCK(a)));
		statistics.addContent(createElement(xmlTimeStudyConstants.EPSILONTICK,DatatransferUtil.formatDoubleForCK(e.doubleValue())));
		statistics.addContent(createElement(xmlTimeStudyConstants.MINCYCLES,Integer.toString(min)));
		statistics.addContent(createElement(xmlTimeStudyConstants.PRFORWARDS,Boolean.toString(prFwd)));
		
		statistics.addContent(createElement(xmlTimeStudyConstants.PRFORMACHINE,Boolean.toString(prMas)));
		statistics.addContent(createElement(xmlTimeStudyConstants.PRFORMATERIAL,Boolean.toString(prMat)));
		statistics.addContent(createElement(xmlTimeStudyConstants.PRAVERING,prAvering));
		statistics.addContent(createElement(xmlTimeStudyConstants.EPSILONWITHPR, Boolean.toString(pr)));
		statistics.addContent(createElement(xmlTimeStudyConstants.IGNORERQBRACKET, Boolean.toString(ignoreRQ)));

		statistics.addContent(createElement(xmlTimeStudyConstants.LEVELINGWCE, levWCEString));
		statistics.addContent(createElement(xmlTimeStudyConstants.LEVELINGTC, levTC));
		
		parent.addContent(statistics);
	}
	

	private String getprAvering(ZSMath.LgCalc prCalc){
		// ARITHMETISCH maps to "arithmetic" and EINGETRAGEN to "entered"; every other mode is
		// written as "weighted".
		if (prCalc.compareTo(ZSMath.LgCalc.ARITHMETISCH)==0){
			return "arithmetic";
		}
		else if (prCalc.compareTo(ZSMath.LgCalc.EINGETRAGEN)==0){
			return "entered";
		}
		return "weighted";
	}
	
    private void addUpdatings(Element parent,Timestudy ts) {
		Element updatings= new Element(xmlTimeStudyConstants.UPDATINGS);

		// A second Zeitstudie wrapper around the same Timestudy supplies the updating types for
		// the five kinds.
		Zeitstudie study = new Zeitstudie(ts);
		int updPer = study.getUpdatingPersonType();
		int updMas = study.getUpdatingMachineType();
		int updMat = study.getUpdatingMaterialType();
		int updOb = study.getUpdatingObjectType();
		int updSF = study.getUpdatingSelectionFeatureType();

		
		// Timer updatings are written only for types 0 to 3, the indices used into TYPE_AS_STRING.
		// A type of -1 or 4 drops that element.
		if (!(updPer <0 || updPer>3)){
				Element timerUpdatingPer= new Element(xmlTimeStudyConstants.TIMERPERSONUPDATING);
				String updau = FortschreibungArten.TYPE_AS_STRING[updPer];
				timerUpdatingPer.addContent(createElement(xmlTimeStudyConstants.TYPE,updau));
				updatings.addContent(timerUpdatingPer);
        }
		
		if (!(updMas<0 || updMas>3)){
			Element timerUpdatingMachine= new Element(xmlTimeStudyConstants.TIMERMACHINEUPDATING);
			String updau = FortschreibungArten.TYPE_AS_STRING[updMas];
			timerUpdatingMachine.addContent(createElement(xmlTimeStudyConstants.TYPE,updau));
			updatings.addContent(timerUpdatingMachine);
		}
		
		if (!(updMat<0 || updMat>3)){
			Element timerUpdatingMaterial= new Element(xmlTimeStudyConstants.TIMERMATERIALUPDATING);
			String updau = FortschreibungArten.TYPE_AS_STRING[updMat];
			timerUpdatingMaterial.addContent(createElement(xmlTimeStudyConstants.TYPE,updau));
			updatings.addContent(timerUpdatingMaterial);
		}
		
		String updOF = FortschreibungArten.TYPE_AS_STRING[updOb];
		String preselectObject=null;
		String updSFS = FortschreibungArten.TYPE_AS_STRING[updSF];
		// The selection feature count is fixed at "0" and both preselections are null, so no
		// PRESELECTION children are written from this call.
		String countSF = "0";
		String preselectSelectionFeature = null;
		addObjectAndSelectionFeatureUpdating(updatings, updOF, preselectObject, updSFS, countSF, preselectSelectionFeature);
		parent.addContent(updatings);
	}
	

	private void addObjectAndSelectionFeatureUpdating(Element updatings, String updObject, String preselectObject,
			String updSelectionFeature, String countSelectionFeature, String preselectSelectionFeature) {
		// PRESELECTION children appear only for non-null, non-empty values. The object updating is
		// added before the selection feature updating.
		Element objectUpdating = new Element(xmlTimeStudyConstants.OBJECTUPDATING);
		objectUpdating.addContent(createElement(xmlTimeStudyConstants.TYPE,updObject));
		if (preselectObject!=null&&!preselectObject.isEmpty()){
			objectUpdating.addContent(createElement(xmlTimeStudyConstants.PRESELECTION,preselectObject));
		}
		updatings.addContent(objectUpdating);
		Element selectionFeatureUpdating = new Element(xmlTimeStudyConstants.SELECTIONFEATUREUPDATING);
		selectionFeatureUpdating.addContent(createElement(xmlTimeStudyConstants.TYPE,updSelectionFeature));
		selectionFeatureUpdating.addContent(createElement(xmlTimeStudyConstants.COUNT,countSelectionFeature));
		if (preselectSelectionFeature!=null&&!preselectSelectionFeature.isEmpty()){
			selectionFeatureUpdating.addContent(createElement(xmlTimeStudyConstants.PRESELECTION,preselectSelectionFeature));
		}
		updatings.addContent(selectionFeatureUpdating);
	}


	/**
	 * adds all general information about a study to the XML
	 * @param parent parent element for the new content
	 * @param ts actual timestudy
	 */
	private void addGeneralStudyInformation(Element parent,Timestudy ts) {
		parent.addContent(createElement(xmlTimeStudyConstants.NAME,ts.getName()));
		parent.addContent(createElement(xmlTimeStudyConstants.FILENAME,ts.getFileName()));
		parent.addContent(createElement(xmlTimeStudyConstants.TEXT,ts.getText()));
		
		//lazy load when guid is null
		if(ts.getGuid() == null){
			ts.setGuid(OGUID.generateStudyGUID());
			TimestudyService.getInstance().updateTimestudy(ts);
		}
		
		String guid;
		guid = ts.getGuid();
		// An environment GUID replaces the stored one in the output only. The stored study keeps
		// its own GUID, which may just have been generated and saved above.
		if (environmentInfo!=null){
		Object environemtnGUID = environmentInfo.get("GUID");
		if (environemtnGUID!=null) {
			String environmentGUID = environemtnGUID.toString(); 
			guid =environmentGUID;
		}
		}
		parent.addContent(createElement(xmlTimeStudyConstants.GUID,guid));
		
		//if not set , lazy set
		if(ts.getMelmevelIdentifier() == null){
			ts.setMelmevelIdentifier(MelmevelIdentifier.generateMelmevelIdentifier());
			// This is saved at once, so the stored study keeps the generated identifier even when
			// an environment MelmevelID replaces it in the output.
			TimestudyService.getInstance().updateTimestudy(ts);
		}
		
		String identifier;
		
		identifier = ts.getMelmevelIdentifier();
		if (environmentInfo!=null){
		Object environmentIndentifier = environmentInfo.get("MelmevelID");
		if (environmentIndentifier!=null){
			String environmentString = environmentIndentifier.toString();
			identifier =environmentString;
		}
		}
		parent.addContent(createElement(xmlTimeStudyConstants.ORTIMID, identifier));
		
		// MAXWCEID is the last list index, so three elements give 2 and an empty list gives -1.
		// This matches the largest position ID that addWCEList assigns.
		int wceIndex= ts.getWorkCycleElements().size()-1;//last element of list index
		parent.addContent(createElement(xmlTimeStudyConstants.MAXWCEID,Integer.toString(wceIndex)));
	}
   
	
    private Element createElement(String name,String cont){
    	Element elem = new Element(name);
    	elem.setText(cont);
    	return elem;
    }


	/**
	 * adds all timers to a timestudy
	 * @param parent element of timestudy
	 * @param ts timestudy
	 */
	private void addTimerList(Element parent,Timestudy ts) {
		List<Timer> timers =ts.getTimers();
		if((timers!=null)&&(!timers.isEmpty())){
			Iterator<Timer> timerI = timers.iterator();
			Element timerList = new Element(xmlTimeStudyConstants.TIMER_LIST);
			while (timerI.hasNext()){
				Timer timer =timerI.next();
				String name =  timer.getName();
				String number =Short.toString(timer.getNumber()) ;
				Long id=timer.getId();
				// A timer with a database id is numbered by that id instead of its short number.
				// The same value, with the prefix, forms the ID attribute, which addMeasuredValues
				// rebuilds from the measured value's timer id.
				if (id!=null){
					number=Long.toString(id);
				}
				String alphacode = timer.getAlphaCode();
				String text = timer.getText();
				int timeCategory = timer.getTimeCategory();
				Element timerElem = new Element(xmlTimeStudyConstants.TIMER);
				timerElem.addContent(createElement(xmlTimeStudyConstants.NAME,name));
				timerElem.addContent(createElement(xmlTimeStudyConstants.NUMBER,number));
				timerElem.addContent(createElement(xmlTimeStudyConstants.ALPHACODE,alphacode));
				if(!(text==null || text.isEmpty())){
					timerElem.addContent(createElement(xmlTimeStudyConstants.TEXT,text));
				}
				timerElem.addContent(createElement(xmlTimeStudyConstants.TIMECATEGORY,Integer.toString(timeCategory)));
				timerElem.setAttribute(xmlTimeStudyConstants.ID,uhrPrefix+number);
				timerList.addContent(timerElem);
			}
		parent.addContent(timerList);
		}
	}

	private void addTimeCategoryClassifications(Element parent, Timestudy timestudy) {
		// Writes the person, machine and material classifications in that order.
		Element timeCategoryClassifications = new Element(xmlTimeStudyConstants.TIMECATEGORYCLASSIFICATIONS);
		addTCClassification(timeCategoryClassifications,xmlTimeStudyConstants.TCCPERSON,XMLWriteTimeStudy.evaluationTypeTCCPerson,timestudy);
		addTCClassification(timeCategoryClassifications,xmlTimeStudyConstants.TCCMACHINE,XMLWriteTimeStudy.evaluationTypeTCCMachine,timestudy);
		addTCClassification(timeCategoryClassifications,xmlTimeStudyConstants.TCCMATERIAL,XMLWriteTimeStudy.evaluationTypeTCCMaterial,timestudy);
		parent.addContent(timeCategoryClassifications);
	}

	private void addTCClassification(Element parent,String classificationType,int tccType,Timestudy ts) {
		String name = studieService.getTCCName(tccType);
		// wceType is derived from the element name. For the three calls made in
		// addTimeCategoryClassifications, it ends up equal to tccType.
		int wceType = XMLWriteTimeStudy.evaluationTypeTCCPerson;
		if(classificationType.compareTo(xmlTimeStudyConstants.TCCMACHINE)==0){
			wceType=XMLWriteTimeStudy.evaluationTypeTCCMachine;
		}
		if(classificationType.compareTo(xmlTimeStudyConstants.TCCMATERIAL)==0){
			wceType=XMLWriteTimeStudy.evaluationTypeTCCMaterial;
		}
		
		Element classification = new Element(classificationType);
		classification.addContent(createElement(xmlTimeStudyConstants.NAME,name));
		Zeitstudie study = new Zeitstudie(ts);
		// store allowances on this level
		addAllowances(classification,study.getZeitartblockDirect(tccType).getZuschlagwerte());
		// Time categories come from the TCC service loaded in initServices. addTimeCategory writes
		// only those with a positive time.
		ZeitartListe zal = tccService.getTimeCategories(tccType);
		if((zal != null)&&(!zal.isEmpty())){
			Iterator<Zeitart> it =zal.iterator();
			while(it.hasNext()){
				Zeitart zeitArt=it.next();
				addTimeCategory(classification,zeitArt,ts,tccType,wceType);
			}
		}
		parent.addContent(classification);
	}

	private void addTimeCategory(Element parent, Zeitart timeCategory,Timestudy ts, int tccType, int wceType) {
		ZeitartStatistik statistik = timeCategory.getStatistik();
		double t1=0;
		// A null statistic or a failing t() leaves t1 at 0, so the category is skipped below.
		try {
			t1=getHHM(statistik.t());
		}
		catch (Exception e){
			
		}
		// only time categories with a positive time are exported
		if (!(t1>0)) {
			// Written as !(t1 > 0), so a NaN time is skipped as well as zero and negative times.
			return;
		}
		
		String name =timeCategory.getKuerzel();
		String unit = ts.getTimeUnit();
		double pr = statistik.getMittelLg();
		String countString ="1";
		String cyclic = "non-cyclic";
		CyclicStatisticsValues values= null;
		Boolean bracketNTick,bracketCoeffVar,bracketEpsilon;
		double epsilon = statistik.epsilon();
		// Cyclic statistics are exported only with a positive epsilon. Otherwise values stays null
		// and addCyclicStatistics writes nothing.
		if (epsilon>0) {
			values = new CyclicStatisticsValues();
			bracketCoeffVar = false;
			values.setBracketCoeffVar(Boolean.toString(bracketCoeffVar));
			bracketEpsilon = false;
			values.setBracketEpsilon(Boolean.toString(bracketEpsilon));
			bracketNTick = false;
			values.setBracketNTick(Boolean.toString(bracketNTick));
			values.setCoeffOfVariation(statistik.variationskoeffizient());
			values.setEpsilon(statistik.epsilon());
			values.setnTick(statistik.nTick());
			values.setVariance(statistik.vsti());
		}
		Boolean Bpr= timeCategory.getLgVergabeMoeglich();
		String readprAbg = Boolean.toString(Bpr);
		double prozent =timeCategory.getStatistik().prozent();
		// A negative percent is written as 100.
		if (prozent<0) {
			prozent =100;
		}
		String readprozent =DatatransferUtil.formatDoubleForCK(prozent);
		// The measured-time values stay null, because addCoreEvaluation reads them only for
		// evaluationTypeWCE, which this method never passes.
		Double anfangsT= null;
		String endzt = null;
		
		Element timeCategoryElement = new Element(xmlTimeStudyConstants.TIMECATEGORY);
		timeCategoryElement.addContent(createElement(xmlTimeStudyConstants.NAME,name));
		// Person and material get TIME, ANALYSISTIME, AVERAGEPR, statistics, COUNT, CYCLIC,
		// PERCENT and ANALYSISPERCENT. Machine gets none of ANALYSISTIME, AVERAGEPR and
		// ANALYSISPERCENT.
		addCoreEvaluation(timeCategoryElement, wceType, tccType, values, t1, unit, DatatransferUtil.formatDoubleForCK(pr),countString,cyclic,readprAbg, readprozent,anfangsT,endzt);
		
		parent.addContent(timeCategoryElement);
	}
	
	private void addCoreEvaluation(Element parent,int type,int number,CyclicStatisticsValues statistic,double t1,String unit,String prAve,
			String countString,String cyclic,String readprAbg,String readprozent,Double anfangsT,String endzt){
		
		// The checks run in a fixed order, which fixes the child order: TIME first, then AVERAGEPR
		// for WCE, ANALYSISTIME, AVERAGEPR for the other types, cyclic statistics, COUNT, CYCLIC,
		// BRACKETPR, PERCENT, ANALYSISPERCENT and finally TIMEMEASURED.
		parent.addContent(createTimeElement(xmlTimeStudyConstants.TIME,t1,unit));
		if(type==XMLWriteTimeStudy.evaluationTypeWCE){parent.addContent(createElement(xmlTimeStudyConstants.AVERAGEPR,prAve));}
		if (type == XMLWriteTimeStudy.evaluationTypeTCCPerson||type == XMLWriteTimeStudy.evaluationTypeTCCMaterial||type == XMLWriteTimeStudy.evaluationTypeWCE){
			parent.addContent(createTimeElement(xmlTimeStudyConstants.ANALYSISTIME,t1,unit));//Evaluation
		}
		if (type==XMLWriteTimeStudy.evaluationTypeSCO||type==XMLWriteTimeStudy.evaluationTypeHCOList||type==XMLWriteTimeStudy.evaluationTypeTCCPerson||type==XMLWriteTimeStudy.evaluationTypeTCCMaterial){
			parent.addContent(createElement(xmlTimeStudyConstants.AVERAGEPR,prAve));
		}
		// The HCO list type never gets cyclic statistics. For other types, a null statistic also
		// yields no element.
		if(type != XMLWriteTimeStudy.evaluationTypeHCOList){
			addCyclicStatistics(parent,statistic);
		}
		parent.addContent(createElement(xmlTimeStudyConstants.COUNT,countString));
		
		if(type!=XMLWriteTimeStudy.evaluationTypeWCE){
			parent.addContent(createElement(xmlTimeStudyConstants.CYCLIC,cyclic));
		}
		if(type !=XMLWriteTimeStudy.evaluationTypeTCCMachine||type!=XMLWriteTimeStudy.evaluationTypeWCE||type!=XMLWriteTimeStudy.evaluationTypeHCOList){
			parent.addContent(createElement(xmlTimeStudyConstants.BRACKETPR,readprAbg));
		}

		if(type == XMLWriteTimeStudy.evaluationTypeTCCMachine||type == XMLWriteTimeStudy.evaluationTypeTCCMaterial||type==XMLWriteTimeStudy.evaluationTypeTCCPerson){
			parent.addContent(createElement(xmlTimeStudyConstants.PERCENT,readprozent));
		}

		if (type == XMLWriteTimeStudy.evaluationTypeTCCPerson || type == XMLWriteTimeStudy.evaluationTypeTCCMaterial){
			parent.addContent(createElement(xmlTimeStudyConstants.ANALYSISPERCENT,readprozent));
		}
		if(type == XMLWriteTimeStudy.evaluationTypeWCE){
			// anfangsT is unboxed for the WCE type, so callers passing that type must supply a
			// non-null value. endzt becomes the unit attribute.
			parent.addContent(createTimeElement(xmlTimeStudyConstants.TIMEMEASURED,anfangsT.doubleValue(),endzt));
		}
		
	}

	/**
	 * adds cyclic statistics to an evaluation
	 * @param parent evaluation element
	 * @param statistics CK object holding the statistics
	 */
	private void addCyclicStatistics(Element parent, CyclicStatisticsValues statistics) {
		// A null statistic writes nothing. The getters return already scaled and formatted
		// strings.
		if(statistics != null){
			Element cyclicStatistics = new Element(xmlTimeStudyConstants.CYCLICSTATISTICS);
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.VARIANCE,statistics.getVariance()));
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.EPSILON,statistics.getEpsilon()));
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.BRACKETEPSILON,statistics.getBracketEpsilon()));
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.NTICK,statistics.getnTick()));
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.BRACKETNTICK,statistics.getBracketNTick()));
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.COEFFOFVARIATION,statistics.getCoeffOfVariation()));
			cyclicStatistics.addContent(createElement(xmlTimeStudyConstants.BRACKETCOEFFOFVARIATION,statistics.getBracketCoeffVar()));
			parent.addContent(cyclicStatistics);
		}
	}
	
	private Element createTimeElement(String name,double value,String unit){
    	Element elem = new Element(name);
    	// The value is formatted by DatatransferUtil, and the unit is attached as an attribute
    	// rather than in the text.
    	elem.setText(DatatransferUtil.formatDoubleForCK(value));
    	elem.setAttribute(xmlTimeStudyConstants.UNIT,unit);
    	return elem;
	}
	
	/**
	 * method to add allowances for all timecategories to a certain classification
	 * @param parent
	 * @param allowances : Map with allowances
	 */
	private void addAllowances(Element parent,Map<String,Double> allowances){
		// Allowances are written in the map's key iteration order. Each value is unboxed, so a
		// null value would throw.
		if((allowances != null)&&(!allowances.isEmpty())){
			Iterator<String> aIter = allowances.keySet().iterator();
			while(aIter.hasNext()){
				String name = aIter.next();
				Double value =allowances.get(name);
				Element allowance = new Element(xmlTimeStudyConstants.ALLOWANCE);
				allowance.addContent(createElement(xmlTimeStudyConstants.NAME, name));
				allowance.addContent(createElement(xmlTimeStudyConstants.VALUE,DatatransferUtil.formatDoubleForCK(value.doubleValue())));
				parent.addContent(allowance);
			}
		}
	}

	/**
	 * adds the standard time codes to a timestudy xml element
	 * @param parent
	 * @param timestudy
	 */
	private void addSCOList(Element parent,Timestudy timestudy) {
		List<StandardTimeCode> pcos=timestudy.getStandardTimeCodes();
		if(pcos!=null&& !pcos.isEmpty()){
			Iterator<StandardTimeCode> it = pcos.iterator();
			Element scoList = new Element(xmlTimeStudyConstants.SCO_LIST);
			// Ids are 1-based because number is incremented before it is used. pcoIDs keeps the
			// last id per name, so two codes with the same name resolve to the later one in
			// addWCE.
			int number = 0;
			while(it.hasNext()){
				Element sco = new Element(xmlTimeStudyConstants.SCO);
				StandardTimeCode pco = it.next();
				String name = pco.getName();
				String alphaCode = pco.getAlphaCode();
				String melmevelID = Integer.toString(pco.hashCode());
				String text = pco.getText();
				List<_StandardTimeCodeToInfluenceFactor> eg = pco.getInfluenceFactors();
				
				sco.addContent(createElement(xmlTimeStudyConstants.NAME,name));
				sco.addContent(createElement(xmlTimeStudyConstants.ALPHACODE,alphaCode));
				sco.addContent(createElement(xmlTimeStudyConstants.ORTIMID,melmevelID));
				sco.addContent(createElement(xmlTimeStudyConstants.TEXT,text));

				addInfluences(sco,eg,pco);
				
				String unit = timestudy.getTimeUnit();
				String countString = "1";
				String cyclic = "non-cyclic";
				String readprAbg = Boolean.toString(false);
				String readprozent = DatatransferUtil.formatDoubleForCK(100d);
				// a PCO isn't a TCC, so no statistic values are exported
				Element evaluation = new Element(xmlTimeStudyConstants.EVALUATION);
				// Each standard time code gets three evaluations, for categories 1 to 3, with time
				// 0 and no statistics. For evaluationTypeSCO, each one writes TIME, AVERAGEPR 100,
				// COUNT 1 and CYCLIC non-cyclic, among its children.
				addCoreEvaluation(evaluation, XMLWriteTimeStudy.evaluationTypeSCO,1, null, 0,unit,"100",countString,cyclic,readprAbg,readprozent,null,null);
				addCoreEvaluation(evaluation, XMLWriteTimeStudy.evaluationTypeSCO,2, null, 0,unit,"100",countString,cyclic,readprAbg,readprozent,null,null);
				addCoreEvaluation(evaluation, XMLWriteTimeStudy.evaluationTypeSCO,3, null, 0,unit,"100",countString,cyclic,readprAbg,readprozent,null,null);
				sco.addContent(evaluation);
				
					addDataRecord(sco,timestudy);
				
				number++;
				sco.setAttribute(xmlTimeStudyConstants.ID,Integer.toString(number));
				pcoIDs.put(name, number);
				scoList.addContent(sco);
			}
			parent.addContent(scoList);
		}
	}
	
	
	private void addDataRecord(Element parent,Timestudy timestudy) {
		Element dataRecord = new Element(xmlTimeStudyConstants.DATARECORD);
		dataRecord.addContent(createElement(xmlTimeStudyConstants.OBJECTID,"objectID"));
		
		Element evaluation = new Element(xmlTimeStudyConstants.EVALUATION);
		
		// Fixed values that do not depend on the study. After the getters rescale them, epsilon 5
		// is written as 500 and variance 1 as 0.0001.
		CyclicStatisticsValues values = new CyclicStatisticsValues();
		values.setVariance(1d);
		values.setEpsilon(5d);
		values.setBracketEpsilon("bracketEpsilon");
		values.setnTick(1);
		values.setBracketNTick("bracketNTick");
		values.setCoeffOfVariation(1d);
		values.setBracketCoeffVar("bracketCoeffOfVariation");
		String timeUnit="timeUnit";
		String pr="100.0";
		String countString="1.0";
		String cyclic="non-cyclic";
		String readprAbg="false";
		String readprozent="100.0";
		Double anfangsT=null;
		String endzt=null;
		
		// With evaluationTypeSCODataRecord, each block writes TIME, the cyclic statistics, COUNT
		// and CYCLIC, but no PR or percent children. The same values object is read by all three
		// calls.
		addCoreEvaluation(evaluation, XMLWriteTimeStudy.evaluationTypeSCODataRecord,1,values, 1,timeUnit,pr,countString,cyclic,readprAbg,readprozent,anfangsT,endzt);
		addCoreEvaluation(evaluation,XMLWriteTimeStudy.evaluationTypeSCODataRecord,2,values, 1,timeUnit,pr,countString,cyclic,readprAbg,readprozent,anfangsT,endzt);
		addCoreEvaluation(evaluation,XMLWriteTimeStudy.evaluationTypeSCODataRecord,3,values, 1,timeUnit,pr,countString,cyclic,readprAbg,readprozent,anfangsT,endzt);

		dataRecord.addContent(evaluation);
		
		parent.addContent(dataRecord);
	}

	private void addEFQuantity(Element parent,Long influenceID, double value){
		Element ifq = new Element(xmlTimeStudyConstants.INFLUENCEQUANTITY);
		// The factor id child appears only for a non-null id. The quantity is written in a child
		// that reuses the INFLUENCEQUANTITY name.
		if(influenceID!=null){
			ifq.addContent(createElement(xmlTimeStudyConstants.INFLUENCEFACTORID,Long.toString(influenceID)));
		}
		ifq.addContent(createElement(xmlTimeStudyConstants.INFLUENCEQUANTITY,DatatransferUtil.formatDoubleForCK(value)));
		parent.addContent(ifq);
	}
	
	private void addInfluences(Element parent,List<_StandardTimeCodeToInfluenceFactor> il,StandardTimeCode pco){
		if((il != null)&&(!il.isEmpty())){
			Element influences = new Element(xmlTimeStudyConstants.INFLUENCES);
			Iterator<_StandardTimeCodeToInfluenceFactor> it = il.iterator();
			while(it.hasNext()){
				_StandardTimeCodeToInfluenceFactor entry = it.next();
				Long id = entry.getInfluenceFactorId();
				// Each link is resolved to an Einflussgroesse by its factor id, and its amount is
				// read through a PCO wrapper around the standard time code. The INFLUENCES element
				// is added whenever the link list is non-empty.
				Einflussgroesse eg = new Einflussgroesse(id.longValue());
				if (pco!=null){
				addEFQuantity(influences, id, new PCO(pco).getEinflussmenge(eg).getBetrag());
				}
			}
			parent.addContent(influences);
		}
	}
	
	/**
	 * adds the selection features to a timestudy xml element
	 * @param parent elements to which the selection features need to be added
	 * @param ts the actual study
	 */
	private void addSFList(Element parent,Timestudy ts) {
		List<SelectionFeature> sfList =ts.getSelectionFeatures();
		if((sfList != null) && (!sfList.isEmpty())){
			Iterator<SelectionFeature> sfIter = sfList.iterator();
			Element sfListX = new Element(xmlTimeStudyConstants.SF_LIST);
			// Ids are 1-based in list order. Measured values refer to selection features by name,
			// not by this id.
			int number = 1;
			while(sfIter.hasNext()){
				SelectionFeature sf = sfIter.next();
				String name = sf.getName();
				String alphaCode = sf.getAlphaCode();
				String text = sf.getText();
				String id = Integer.toString(number);
				
				Element sfX = new Element(xmlTimeStudyConstants.SELECTIONFEATURE);
				sfX.addContent(createElement(xmlTimeStudyConstants.NAME,name));
				sfX.addContent(createElement(xmlTimeStudyConstants.ALPHACODE,alphaCode));
				if(!(text==null || text.isEmpty())){
					sfX.addContent(createElement(xmlTimeStudyConstants.TEXT,text));
				}
				sfX.setAttribute(xmlTimeStudyConstants.ID,id);
				sfListX.addContent(sfX);
				number++;
			}
			parent.addContent(sfListX);
		}
	}

	
	private void addAnnotation(Element root) {
	}
	
	private void addAttachmentList(Element parent,Timestudy timestudy) {
	}
	
	private void addPictureList(Element parent,Timestudy ts) {
	}

	private void addVideo(Element parent,Timestudy ts) {
	}
	
	/**
	 * Holds one evaluation's statistics. The getters return formatted strings and rescale on the
	 * way out: variance is divided by 10000, while epsilon and the coefficient of variation are
	 * multiplied by 100, so an epsilon of 0.05 is written as 5. The bracket flags are stored and
	 * returned as strings.
	 */
	private static class CyclicStatisticsValues {
		private double variance;
		private double epsilon;
		private String bracketEpsilon;
		private int nTick;
		private String bracketNTick;
		private double coeffOfVariation;
		private String bracketCoeffVar;
		/**
		 * @return the variance
		 */
		private String getVariance() {
			return DatatransferUtil.formatDoubleForCK(variance/10000);
		}
		/**
		 * @param variance the variance to set
		 */
		private void setVariance(double variance) {
			this.variance = variance;
		}
		/**
		 * @return the epsilon
		 */
		private String getEpsilon() {
			return DatatransferUtil.formatDoubleForCK(epsilon*100);
		}
		/**
		 * @param d the epsilon to set
		 */
		private void setEpsilon(double d) {
			this.epsilon = d;
		}
		/**
		 * @return the bracketEpsilon
		 */
		private String getBracketEpsilon() {
			return bracketEpsilon;
		}
		/**
		 * @param bracketEpsilon the bracketEpsilon to set
		 */
		private void setBracketEpsilon(String bracketEpsilon) {
			this.bracketEpsilon = bracketEpsilon;
		}
		/**
		 * @return the nTick
		 */
		private String getnTick() {
			return Integer.toString(nTick);
		}
		/**
		 * @param nTick the nTick to set
		 */
		private void setnTick(int nTick) {
			this.nTick = nTick;
		}
		/**
		 * @return the bracketNTick
		 */
		private String getBracketNTick() {
			return bracketNTick;
		}
		/**
		 * @param bracketNTick the bracketNTick to set
		 */
		private void setBracketNTick(String bracketNTick) {
			this.bracketNTick = bracketNTick;
		}
		/**
		 * @return the coeffOfVariation
		 */
		private String getCoeffOfVariation() {
			return DatatransferUtil.formatDoubleForCK(coeffOfVariation*100);
		}
		/**
		 * @param coeffOfVariation the coeffOfVariation to set
		 */
		private void setCoeffOfVariation(double coeffOfVariation) {
			this.coeffOfVariation = coeffOfVariation;
		}
		/**
		 * @return the bracketCoeffVar
		 */
		private String getBracketCoeffVar() {
			return bracketCoeffVar;
		}
		/**
		 * @param bracketCoeffVar the bracketCoeffVar to set
		 */
		private void setBracketCoeffVar(String bracketCoeffVar) {
			this.bracketCoeffVar = bracketCoeffVar;
		}
	}

	public void setHeaderInfo(String formNumber, String isoDateString,	String servicePartnerNumber) {
	}
}
