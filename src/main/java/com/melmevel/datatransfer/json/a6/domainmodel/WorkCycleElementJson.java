/*
 * Holds one WCEList entry as Gson maps it: an ID, a short Number, texts, flags, a CycleRQ double,
 * two long references, TimeCategories, an Environment map and its own Updatings. Ordering,
 * equality and hashing all use the Number alone, so the ID plays no part in identity. A transient
 * link to a TimestudyJson is kept outside the JSON and stays null after parsing until setTimestudy
 * is called.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Comparable by Number, so sorting a list of these puts the elements in ascending Number order
 * whatever their position in the file.
 */
public class WorkCycleElementJson implements Comparable<WorkCycleElementJson>{
  @SerializedName("ID")
  @Expose
  private long id;
  @SerializedName("Number")
  @Expose
  private short number;
  @SerializedName("Name")
  @Expose
  private String name;
  @SerializedName("Text")
  @Expose
  private String text;
  @SerializedName("HCO")
  @Expose
  private String hco;
  @SerializedName("ResultByRQ")
  @Expose
  private boolean resultByReferenceQuantity;
  @SerializedName("Cyclic")
  @Expose
  private boolean cyclic;
  @SerializedName("CycleRQ")
  @Expose
  private double cycleReferenceQuantity;
  /**
   * The TimerPreselection and SCOID keys are read as longs. A missing key yields 0, which cannot
   * be told apart from a stored 0.
   */
  @SerializedName("TimerPreselection")
  @Expose
  private long timerPreselectionId;
  @SerializedName("SCOID")
  @Expose
  private long scoId;
  @SerializedName("TimeCategories")
  @Expose
  private List<TimeCategoryJson> timeCategories;
  /**
   * Object values here come back from Gson as maps, lists, strings, booleans or Doubles, never as
   * ints.
   */
  @SerializedName("Environment")
  @Expose
  private Map<String, Object> environment;
  @SerializedName("Updatings")
  @Expose
  private List<UpdatingJson> updatings;
  /**
   * Transient, so Gson neither reads nor writes this field. It serves only as an in-memory link.
   */
  private transient TimestudyJson timestudyJson;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public short getNumber() {
    return number;
  }

  public void setNumber(short number) {
    this.number = number;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getText() {
    return this.text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getHco() {
    return this.hco;
  }

  public void setHco(String hco) {
    this.hco = hco;
  }

  public boolean isResultByReferenceQuantity() {
    return resultByReferenceQuantity;
  }

  public void setResultByReferenceQuantity(boolean resultByReferenceQuantity) {
    this.resultByReferenceQuantity = resultByReferenceQuantity;
  }

  public boolean isCyclic() {
    return cyclic;
  }

  public void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
  }

  public double getCycleReferenceQuantity() {
    return cycleReferenceQuantity;
  }

  public void setCycleReferenceQuantity(double cycleReferenceQuantity) {
    this.cycleReferenceQuantity = cycleReferenceQuantity;
  }

  public long getScoId() {
    return scoId;
  }

  public void setScoId(long scoId) {
    this.scoId = scoId;
  }

  public long getTimerPreselectionId() {
    return timerPreselectionId;
  }

  public void setTimerPreselectionId(long timerPreselectionId) {
    this.timerPreselectionId = timerPreselectionId;
  }

  public Map<String, Object> getEnvironment() {
    return environment;
  }

  public void setEnvironment(Map<String, Object> environment) {
    this.environment = environment;
  }

  public List<UpdatingJson> getUpdatings() {
    return updatings;
  }

  public void setUpdatings(List<UpdatingJson> updatings) {
    this.updatings = updatings;
  }

  public List<TimeCategoryJson> getTimeCategories() {
    return timeCategories;
  }

  public void setTimeCategories(List<TimeCategoryJson> timeCategories) {
    this.timeCategories = timeCategories;
  }

  public TimestudyJson getTimestudy() {
    return timestudyJson;
  }

  public void setTimestudy(TimestudyJson timestudyJson) {
    this.timestudyJson = timestudyJson;
  }

  @Override
  public String toString() {
    return "WorkCycleElementJson{" +
            "id=" + id +
            ", number=" + number +
            ", name='" + name + '\'' +
            ", text='" + text + '\'' +
            ", resultByReferenceQuantity=" + resultByReferenceQuantity +
            ", cyclic=" + cyclic +
            ", cycleReferenceQuantity=" + cycleReferenceQuantity +
            ", timerPreselectionId=" + timerPreselectionId +
            ", scoId=" + scoId +
            ", timeCategories=" + timeCategories +
            ", environment=" + environment +
            ", timestudyJson=" + timestudyJson +
            '}';
  }

  @Override
  public int compareTo(WorkCycleElementJson o) {
    // The short is boxed to Short so Short.compareTo can be used. For Numbers 3 and 7 the result
    // is negative, so 3 sorts before 7.
    return ((Short)this.getNumber()).compareTo(o.getNumber());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    WorkCycleElementJson that = (WorkCycleElementJson) o;

    // Only the Number decides equality, so elements with the same Number but different IDs or
    // names are equal. Elements from two studies placed in one HashSet collapse wherever their
    // Numbers match.
    return number == that.number;

  }

  @Override
  public int hashCode() {
    // The short widens to int with its sign, so Number -1 hashes to -1. Equal Numbers always give
    // equal hashes, which keeps hashing consistent with equals.
    return (int) number;
  }
}
