/*
 * A list of MathExpression objects whose constructor only sets the ArrayList's initial capacity.
 */
package com.melmevel.a6.statistics.math;

import java.util.ArrayList;

public class MathExpressionListe extends ArrayList<MathExpression> {

     /** Konstruktor mit Anfangskapazität */
     public MathExpressionListe(int pInitialCapacity) {
         super(pInitialCapacity);
     }
}
