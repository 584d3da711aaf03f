/*
 * Carries one Updatings entry from the JSON: two int codes, a count and a Preselection list of
 * IDJson. It also holds a link to a database Timestudy that never passes through JSON.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmevel.database.a6.greendao.Timestudy;

import java.util.List;

public class UpdatingJson {
  @SerializedName("Type")
  @Expose
  private int type;
  @SerializedName("UpdatingType")
  @Expose
  private int updatingType;
  @SerializedName("Count")
  @Expose
  private int count;
  @SerializedName("Preselection")
  @Expose
  private List<IDJson> preselection;
  /**
   * Gson skips transient fields by default, so this is null after parsing until a caller sets it,
   * and it is never written out.
   */
  private transient Timestudy timestudy;

  public int getUpdatingType() {
    return updatingType;
  }

  public void setUpdatingType(int updatingType) {
    this.updatingType = updatingType;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public List<IDJson> getPreselection() {
    return preselection;
  }

  public void setPreselection(List<IDJson> preselection) {
    this.preselection = preselection;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public Timestudy getTimestudy() {
    return timestudy;
  }

  public void setTimestudy(Timestudy timestudy) {
    this.timestudy = timestudy;
  }
}
