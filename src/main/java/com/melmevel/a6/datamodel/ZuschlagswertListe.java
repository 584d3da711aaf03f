/*
 * An ArrayList of Zuschlagswert that adds no behavior of its own.
 */
package com.melmevel.a6.datamodel;

import java.util.ArrayList;

public class ZuschlagswertListe extends ArrayList<Zuschlagswert> {
}
