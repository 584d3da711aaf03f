package com.melmevel.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public class SparseBooleanArrayParcelable extends SparseBooleanArray implements Parcelable {
   /**
    * Just a boilerplate code. To make SparseBooleanArray as Parcelable, we need this code. You can't avoid this :)
    */
   public static Parcelable.Creator<SparseBooleanArrayParcelable> CREATOR = new Creator<SparseBooleanArrayParcelable>() {

      @Override
      public SparseBooleanArrayParcelable createFromParcel(Parcel source) {
         SparseBooleanArrayParcelable array = new SparseBooleanArrayParcelable();
         // Reads in the order writeToParcel writes: size, then keys, then values. The arrays must
         // be pre-sized to the written length.
         int size = source.readInt();
         int keys[] = new int[size];
         boolean values[] = new boolean[size];
         source.readIntArray(keys);
         source.readBooleanArray(values);
         for (int i = 0; i < size; ++i) {
            array.put(keys[i], values[i]);
         }
         return array;
      }

      @Override
      public SparseBooleanArrayParcelable[] newArray(int size) {
         return new SparseBooleanArrayParcelable[size];
      }
   };

   public SparseBooleanArrayParcelable() {
      super();
   }

   /**
    * Create a deep copy of the true entries of a SparseBooleanArray
    */
   public SparseBooleanArrayParcelable(SparseBooleanArray clone) {
      // The entries are copied with put, so later changes to clone do not affect this array. A
      // list's checked positions keep an unchecked row with the value false; it is left out, so
      // size() counts the checked rows and the i-th entry is the i-th checked row.
      super();
      for (int i = 0; i < clone.size(); ++i) {
         if (clone.valueAt(i))
            put(clone.keyAt(i), true);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Keys and values are collected in parallel by index, so entry i of each belongs together.
      int keys[] = new int[size()];
      boolean values[] = new boolean[size()];
      for (int i = 0; i < size(); ++i) {
         keys[i] = keyAt(i);
         values[i] = valueAt(i);
      }
      // The size goes first so createFromParcel can allocate arrays of matching length.
      dest.writeInt(size());
      dest.writeIntArray(keys);
      dest.writeBooleanArray(values);
   }
}
