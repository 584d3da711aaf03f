/*
 * Holds one profile record: a numeric id plus a name, a description and a preference file name. It
 * is a plain object with getters and setters and no link to a DAO session. Equality and hashing
 * use the id alone.
 */
package com.melmevel.database.a6.greendao;

/**
 * Entity mapped to table "T_PROFILE".
 */
public class Profile {

    private Long id;
    private String name;
    private String description;
    private String preferenceFile;

    public Profile() {
    }

    public Profile(Long id) {
        this.id = id;
    }

    public Profile(Long id, String name, String description, String preferenceFile) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.preferenceFile = preferenceFile;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreferenceFile() {
        return preferenceFile;
    }

    public void setPreferenceFile(String preferenceFile) {
        this.preferenceFile = preferenceFile;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash depends only on id, which agrees with equals. For example, id 5 gives 31 * 1 +
        // 5 = 36, and a null id gives 31.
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
        Profile other = (Profile) obj;
        // Two profiles whose ids are both null count as equal, whatever their other fields hold.
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }

}
