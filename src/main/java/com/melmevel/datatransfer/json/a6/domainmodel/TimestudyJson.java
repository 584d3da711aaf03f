/*
 * Holds one time study as Gson reads it from JSON or writes it back: scalar settings, an
 * Environment map and twelve typed child lists. Each field is tied to its JSON key by
 * @SerializedName, so a Java field can be renamed freely, but changing an annotation string
 * changes the file format. Every accessor plainly reads or writes one field, with no parsing,
 * copying or checking. Whatever Gson leaves in place therefore reaches callers unchanged,
 * including null lists and zero defaults. Equality, hashing and ordering all depend on the name
 * alone.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Gson builds instances through the implicit no-argument constructor. Any key missing from the
 * input leaves its field at the Java default: null for strings, lists and the map, false for
 * booleans and 0 for numbers.
 */
public class TimestudyJson implements Comparable<TimestudyJson> {
  @SerializedName("Name")
  @Expose
  private String name;
  @SerializedName("Text")
  @Expose
  private String text;
  @SerializedName("FileName")
  @Expose
  private String fileName;
  @SerializedName("ORTIMzeitFileName")
  @Expose
  private String ortimzeitFileName;
  /**
   * The JSON key Timestamp, not Created, fills this field and is what getCreated returns and
   * setCreated writes. The value stays a raw string and is never parsed as a date here.
   */
  @SerializedName("Timestamp")
  @Expose
  private String created;
  @SerializedName("Modified")
  @Expose
  private String modified;
  /**
   * The key TimeUnitObservation fills timeUnit as free text, so nothing here limits it to a set of
   * known units.
   */
  @SerializedName("TimeUnitObservation")
  @Expose
  private String timeUnit;
  @SerializedName("Cyclic")
  @Expose
  private boolean cyclic;
  @SerializedName("PrForwards")
  @Expose
  private boolean prForwards;
  @SerializedName("ResultByRQ")
  @Expose
  private boolean resultByReferenceQuantity;
  @SerializedName("Alpha")
  @Expose
  private double alpha;
  /**
   * The key EpsilonTick fills targetEpsilon. An absent key gives 0.0, so a caller cannot tell a
   * missing value from a stored zero.
   */
  @SerializedName("EpsilonTick")
  @Expose
  private double targetEpsilon;
  @SerializedName("EpsilonLeveling")
  @Expose
  private boolean epsilonLeveling;
  @SerializedName("EpsilonLevelingWCE")
  @Expose
  private boolean epsilonLevelingWCE;
  /**
   * Unlike the EpsilonLeveling and EpsilonLevelingWCE booleans above, this key is read as a
   * string.
   */
  @SerializedName("EpsilonLevelingTC")
  @Expose
  private String epsilonLevelingTC;
  @SerializedName("CappKnowledgeMode")
  @Expose
  private boolean cappKnowledgeMode;
  /**
   * Held as a short, so only values from -32768 to 32767 fit in this field.
   */
  @SerializedName("CappKnowledgeLength")
  @Expose
  private short cappKnowledgeLength;
  /**
   * The key EpsilonWithPr fills statisticsWithPr, which is read through isStatisticsWithPr.
   */
  @SerializedName("EpsilonWithPr")
  @Expose
  private boolean statisticsWithPr;
  @SerializedName("PrForMachine")
  @Expose
  private boolean prForMachine;
  @SerializedName("PrForMaterial")
  @Expose
  private boolean prForMaterial;
  /**
   * The key MinCycles fills ns, which getNs and setNs read and write.
   */
  @SerializedName("MinCycles")
  @Expose
  private int ns;
  @SerializedName("IgnoreRQBracket")
  @Expose
  private boolean ignoreRQBracket;
  /**
   * Values are typed Object, so Gson gives them its untyped forms: nested objects become maps,
   * arrays become lists and every number becomes a Double. A stored 3 therefore comes back as 3.0.
   */
  @SerializedName("Environment")
  @Expose
  private Map<String, Object> environment;
  @SerializedName("ProductId")
  @Expose
  private String productId;
  @SerializedName("JsonVersion")
  @Expose
  private int jsonVersion;
  @SerializedName("DemoFlag")
  @Expose
  private int demoFlag;
  /**
   * The key LastFZeit is held as a long, LastN fills lastMeasureNr, and LastTimerStop stays a raw
   * string.
   */
  @SerializedName("LastFZeit")
  @Expose
  private long lastFZeit;
  @SerializedName("LastN")
  @Expose
  private int lastMeasureNr;
  @SerializedName("LastTimerStop")
  @Expose
  private String lastTimerStop;
  private Integer dbVersion;

  /**
   * Each child list is null when its key is absent and empty only when the JSON holds []. A caller
   * that iterates a list getter must guard against null.
   */
  @SerializedName("WCEList")
  @Expose
  private List<WorkCycleElementJson> workCycleElementJsons;
  @SerializedName("MeasureList")
  @Expose
  private List<MeasureJson> measureJsons;
  /**
   * The key TimeCategoryClassifications fills the block list returned by getTimeCategoryBlocks.
   */
  @SerializedName("TimeCategoryClassifications")
  @Expose
  private List<TimeCategoryBlockJson> timeCategoryBlockJsons;
  @SerializedName("TimerList")
  @Expose
  private List<TimerJson> timerJsons;
  @SerializedName("TiTextList")
  @Expose
  private List<TiTextJson> tiTextJsons;
  @SerializedName("SCOList")
  @Expose
  private List<StandardTimeCodeJson> standardTimeCodes;
  @SerializedName("InfluenceFactorList")
  @Expose
  private List<InfluenceFactorJson> influenceFactors;
  @SerializedName("SelectionFeatureList")
  @Expose
  private List<SelectionFeatureJson> selectionFeatures;
  @SerializedName("RegressionFeatureList")
  @Expose
  private List<RegressionFeatureJson> regressionFeatures;
  /**
   * These are study-level entries; WorkCycleElementJson carries its own Updatings list of the same
   * type.
   */
  @SerializedName("Updatings")
  @Expose
  private List<UpdatingJson> updatings;
  @SerializedName("Protocol")
  @Expose
  private List<ProtocolEntryJson> protocolEntryJsons;
  @SerializedName("DeviceCodeList")
  @Expose
  private List<DeviceCodeJson> deviceCodeJsons;

  /**
   * Accessors do no copying or checking. A list or map passed to a setter is stored by reference,
   * so a later change made through either handle is seen through both and is written on the next
   * serialisation.
   */
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getFileName() {
    return this.fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getORTIMzeitFileName() {
    return ortimzeitFileName;
  }

  public void setORTIMzeitFileName(String ortimzeitFileName) {
    this.ortimzeitFileName = ortimzeitFileName;
  }

  /**
   * Returns the value read from the Timestamp key.
   */
  public String getCreated() {
    return created;
  }

  public void setCreated(String created) {
    this.created = created;
  }

  public String getModified() {
    return this.modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getTimeUnit() {
    return this.timeUnit;
  }

  public void setTimeUnit(String timeUnit) {
    this.timeUnit = timeUnit;
  }

  public boolean isCyclic() {
    return cyclic;
  }

  public void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
  }

  public boolean isPrForwards() {
    return prForwards;
  }

  public void setPrForwards(boolean prForwards) {
    this.prForwards = prForwards;
  }

  public boolean isResultByReferenceQuantity() {
    return resultByReferenceQuantity;
  }

  public void setResultByReferenceQuantity(boolean resultByReferenceQuantity) {
    this.resultByReferenceQuantity = resultByReferenceQuantity;
  }

  public double getAlpha() {
    return this.alpha;
  }

  public void setAlpha(double alpha) {
    this.alpha = alpha;
  }

  public double getTargetEpsilon() {
    return this.targetEpsilon;
  }

  public void setTargetEpsilon(double targetEpsilon) {
    this.targetEpsilon = targetEpsilon;
  }

  public long getLastFZeit() {
    return lastFZeit;
  }

  public void setLastFZeit(long lastFZeit) {
    this.lastFZeit = lastFZeit;
  }

  public int getLastMeasureNr() {
    return lastMeasureNr;
  }

  public void setLastMeasureNr(int lastMeasureNr) {
    this.lastMeasureNr = lastMeasureNr;
  }

  public String getLastTimerStop() {
    return lastTimerStop;
  }

  public void setLastTimerStop(String lastTimerStop) {
    this.lastTimerStop = lastTimerStop;
  }

  public boolean isEpsilonLevelingWCE() {
    return epsilonLevelingWCE;
  }

  public void setEpsilonLevelingWCE(boolean epsilonLevelingWCE) {
    this.epsilonLevelingWCE = epsilonLevelingWCE;
  }

  public String getEpsilonLevelingTC() {
    return epsilonLevelingTC;
  }

  public void setEpsilonLevelingTC(String epsilonLevelingTC) {
    this.epsilonLevelingTC = epsilonLevelingTC;
  }

  public boolean isEpsilonLeveling() {
    return epsilonLeveling;
  }

  public void setEpsilonLeveling(boolean epsilonLeveling) {
    this.epsilonLeveling = epsilonLeveling;
  }

  public boolean isCappKnowledgeMode() {
    return cappKnowledgeMode;
  }

  public void setCappKnowledgeMode(boolean cappKnowledgeMode) {
    this.cappKnowledgeMode = cappKnowledgeMode;
  }

  public short getCappKnowledgeLength() {
    return cappKnowledgeLength;
  }

  public void setCappKnowledgeLength(short cappKnowledgeLength) {
    this.cappKnowledgeLength = cappKnowledgeLength;
  }

  public boolean isPrForMachine() {
    return prForMachine;
  }

  public void setPrForMachine(boolean prForMachine) {
    this.prForMachine = prForMachine;
  }

  public boolean isPrForMaterial() {
    return prForMaterial;
  }

  public void setPrForMaterial(boolean prForMaterial) {
    this.prForMaterial = prForMaterial;
  }

  public int getNs() {
    return ns;
  }

  public void setNs(int ns) {
    this.ns = ns;
  }

  public boolean isIgnoreRQBracket() {
    return ignoreRQBracket;
  }

  public void setIgnoreRQBracket(boolean ignoreRQBracket) {
    this.ignoreRQBracket = ignoreRQBracket;
  }

  public boolean isStatisticsWithPr() {
    return statisticsWithPr;
  }

  public void setStatisticsWithPr(boolean statisticsWithPr) {
    this.statisticsWithPr = statisticsWithPr;
  }

  /**
   * The map is returned as stored, so putting or removing keys here changes what a later
   * serialisation of this study writes.
   */
  public Map<String, Object> getEnvironment() {
    return environment;
  }

  public void setEnvironment(Map<String, Object> environment) {
    this.environment = environment;
  }

  public int getDemoFlag() {
    return demoFlag;
  }

  public void setDemoFlag(int demoFlag) {
    this.demoFlag = demoFlag;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public int getJsonVersion() {
    return jsonVersion;
  }

  public void setJsonVersion(int jsonVersion) {
    this.jsonVersion = jsonVersion;
  }

  /**
   * The WCEList comes back in file order, not sorted. WorkCycleElementJson compares by Number, so
   * a caller needing that order must sort the list itself.
   */
  public List<WorkCycleElementJson> getWorkCycleElements() {
    return this.workCycleElementJsons;
  }

  public void setWorkCycleElements(List<WorkCycleElementJson> workCycleElementJsons) {
    this.workCycleElementJsons = workCycleElementJsons;
  }

  public List<MeasureJson> getMeasures() {
    return this.measureJsons;
  }

  public void setMeasures(List<MeasureJson> measureJsons) {
    this.measureJsons = measureJsons;
  }

  public List<TimeCategoryBlockJson> getTimeCategoryBlocks() {
    return timeCategoryBlockJsons;
  }

  public void setTimeCategoryBlocks(List<TimeCategoryBlockJson> timeCategoryBlockJsons) {
    this.timeCategoryBlockJsons = timeCategoryBlockJsons;
  }

  public List<TimerJson> getTimers() {
    return this.timerJsons;
  }

  public void setTimers(List<TimerJson> timerJsons) {
    this.timerJsons = timerJsons;
  }

  public List<TiTextJson> getTiTexts() {
    return this.tiTextJsons;
  }

  public void setTiTexts(List<TiTextJson> tiTextJsons) {
    this.tiTextJsons = tiTextJsons;
  }

  public List<StandardTimeCodeJson> getStandardTimeCodes() {
    return this.standardTimeCodes;
  }

  public void setStandardTimeCodes(List<StandardTimeCodeJson> standardTimeCodes) {
    this.standardTimeCodes = standardTimeCodes;
  }

  public List<UpdatingJson> getUpdatings() {
    return updatings;
  }

  public void setUpdatings(List<UpdatingJson> updatings) {
    this.updatings = updatings;
  }

  public List<InfluenceFactorJson> getInfluenceFactors() {
    return influenceFactors;
  }

  public void setInfluenceFactors(List<InfluenceFactorJson> influenceFactors) {
    this.influenceFactors = influenceFactors;
  }

  public List<SelectionFeatureJson> getSelectionFeatures() {
    return selectionFeatures;
  }

  public void setSelectionFeatures(List<SelectionFeatureJson> selectionFeatures) {
    this.selectionFeatures = selectionFeatures;
  }

  public List<RegressionFeatureJson> getRegressionFeatures() {
    return regressionFeatures;
  }

  public void setRegressionFeatures(List<RegressionFeatureJson> regressionFeatures) {
    this.regressionFeatures = regressionFeatures;
  }

  /**
   * Reads the list filled from the Protocol key.
   */
  public List<ProtocolEntryJson> getProtocolEntries() {
    return this.protocolEntryJsons;
  }

  public void setProtocolEntries(List<ProtocolEntryJson> protocolEntryJsons) {
    this.protocolEntryJsons = protocolEntryJsons;
  }

  public List<DeviceCodeJson> getDeviceCodes() {
    return this.deviceCodeJsons;
  }

  public void setDeviceCodes(List<DeviceCodeJson> deviceCodeJsons) {
    this.deviceCodeJsons = deviceCodeJsons;
  }

  @Override
  public String toString() {
    // Builds the text by concatenating fields, and each child list prints through its elements'
    // own toString, so the result grows with the whole study. A null string field prints as 'null'
    // inside quotes, which looks the same as a name that really is "null".
    return "TimestudyJson{" +
            "name='" + name + '\'' +
            ", text='" + text + '\'' +
            ", fileName='" + fileName + '\'' +
            ", created='" + created + '\'' +
            ", modified='" + modified + '\'' +
            ", timeUnit='" + timeUnit + '\'' +
            ", cyclic=" + cyclic +
            ", prForwards=" + prForwards +
            ", resultByReferenceQuantity=" + resultByReferenceQuantity +
            ", alpha=" + alpha +
            ", targetEpsilon=" + targetEpsilon +
            ", epsilonLeveling=" + epsilonLeveling +
            ", epsilonLevelingWCE=" + epsilonLevelingWCE +
            ", epsilonLevelingTC='" + epsilonLevelingTC + '\'' +
            ", statisticsWithPr=" + statisticsWithPr +
            ", prForMachine=" + prForMachine +
            ", prForMaterial=" + prForMaterial +
            ", ns=" + ns +
            ", ignoreRQBracket=" + ignoreRQBracket +
            ", environment=" + environment +
            ", demoFlag=" + demoFlag +
            ", lastFZeit=" + lastFZeit +
            ", lastMeasureNr=" + lastMeasureNr +
            ", lastTimerStop='" + lastTimerStop + '\'' +
            ", productId='" + productId + '\'' +
            ", jsonVersion=" + jsonVersion +
            ", dbVersion=" + dbVersion +
            ", workCycleElementJsons=" + workCycleElementJsons +
            ", measureJsons=" + measureJsons +
            ", timerJsons=" + timerJsons +
            ", tiTextJsons=" + tiTextJsons +
            ", standardTimeCodes=" + standardTimeCodes +
            ", influenceFactors=" + influenceFactors +
            ", selectionFeatures=" + selectionFeatures +
            ", regressionFeatures=" + regressionFeatures +
            ", updatings=" + updatings +
            ", protocolEntryJsons=" + protocolEntryJsons +
            ", deviceCodeJsons=" + deviceCodeJsons +
            '}';
  }

  /**
   * The comparison is taken from o toward this, which reverses String order. For this named "A"
   * and o named "B", "B".compareTo("A") is positive, so "A" sorts after "B" and a sorted list runs
   * in descending name order. A null name on either side throws NullPointerException, unlike
   * equals.
   */
  @Override
  public int compareTo(TimestudyJson o) {
    return o.getName().compareTo(this.getName());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because getClass is compared instead of using instanceof, an instance of a subclass never
    // equals a plain TimestudyJson.
    if (o == null || getClass() != o.getClass()) return false;

    TimestudyJson that = (TimestudyJson) o;

    // Only the name decides equality. Two studies with the same name but different settings or
    // lists are equal, so a Set keeps just one of them, and two null names are equal to each
    // other.
    return name != null ? name.equals(that.name) : that.name == null;
  }

  @Override
  public int hashCode() {
    // Matches equals: it uses the name's hash and 0 for a null name, so all nameless studies share
    // one hash value.
    return name != null ? name.hashCode() : 0;
  }
}
