/*
 * Holds the data of one MATH_EXPRESSION row as plain fields, one for each column, with getters and
 * setters and no database access of its own. The three int fields are never null, while the Long
 * and String fields may be. Equality and hashing depend only on the id, so instances that have not
 * been inserted yet all compare equal.
 */
package com.melmevel.database.a6.greendao;

/**
 * Entity mapped to table "MATH_EXPRESSION".
 */
public class MathExpression {

    /**
     * Null until the row is inserted; the DAO then sets it from the new row id.
     */
    private Long id;
    private Long parentId;
    /**
     * The int fields default to 0 and are stored in NOT NULL columns.
     */
    private int type;
    private String name;
    private int refType;
    private String value;
    private int accessType;
    private String reference;
    /**
     * These Long references may be null and are then stored as NULL.
     */
    private Long timeCategoryId;
    private Long switchId;
    private Long functionId;

    public MathExpression() {
    }

    public MathExpression(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that MathExpressionDao.readEntity passes them
     * in.
     */
    public MathExpression(Long id, Long parentId, int type, String name, int refType, String value, int accessType, String reference, Long timeCategoryId, Long switchId, Long functionId) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.name = name;
        this.refType = refType;
        this.value = value;
        this.accessType = accessType;
        this.reference = reference;
        this.timeCategoryId = timeCategoryId;
        this.switchId = switchId;
        this.functionId = functionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getTimeCategoryId() {
        return timeCategoryId;
    }

    public void setTimeCategoryId(Long timeCategoryId) {
        this.timeCategoryId = timeCategoryId;
    }

    public Long getSwitchId() {
        return switchId;
    }

    public void setSwitchId(Long switchId) {
        this.switchId = switchId;
    }

    public Long getFunctionId() {
        return functionId;
    }

    public void setFunctionId(Long functionId) {
        this.functionId = functionId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id feeds the hash: a null id gives 31, and id 5 gives 31 + 5 = 36. The hash
        // therefore changes when an insert assigns the id, so an unsaved instance should not be
        // kept in a hashed collection across the insert.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a subclass instance never equals a MathExpression.
        if (getClass() != obj.getClass())
            return false;
        MathExpression other = (MathExpression) obj;
        // Two instances with null ids are equal, whatever their other fields hold.
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}
