/*
 * Holds one PARAMETER row: a nullable id, a text value and a required long mathFunctionId. It has
 * no session or relation getters, so it is a plain value holder that ParameterDao reads and
 * writes. Equality and hashing use only id.
 */
package com.melmevel.database.a6.greendao;

/**
 * Entity mapped to table "PARAMETER".
 */
public class Parameter {

    private Long id;
    private String value;
    /**
     * Primitive long, so it can't be null; the matching column is NOT NULL.
     */
    private long mathFunctionId;

    public Parameter() {
    }

    public Parameter(Long id) {
        this.id = id;
    }

    public Parameter(Long id, String value, long mathFunctionId) {
        this.id = id;
        this.value = value;
        this.mathFunctionId = mathFunctionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getMathFunctionId() {
        return mathFunctionId;
    }

    public void setMathFunctionId(long mathFunctionId) {
        this.mathFunctionId = mathFunctionId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With a null id the hash is 31, and equals treats all parameters without an id as equal.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Parameter other = (Parameter) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}
