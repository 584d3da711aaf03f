/*
 * Holds one PARAMETER_NAME row with a nullable id and a name. It carries no session or relations.
 * Equality and hashing depend only on id, so two objects with the same id are equal whatever their
 * names.
 */
package com.melmevel.database.a6.greendao;

/**
 * Entity mapped to table "PARAMETER_NAME".
 */
public class ParameterName {

    private Long id;
    private String name;

    public ParameterName() {
    }

    public ParameterName(Long id) {
        this.id = id;
    }

    public ParameterName(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null id gives 31, shared by every instance without an id.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a subclass instance never equals a ParameterName.
        if (getClass() != obj.getClass())
            return false;
        ParameterName other = (ParameterName) obj;
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}
