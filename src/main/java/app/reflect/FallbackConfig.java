/*
 * Holds settings for styles, groups, visibility and boolean flags, each resolved with a fallback:
 * a getter returns its own field when that field is non-null and otherwise asks parent for the
 * same setting. The no-argument constructor sets parent to null and fills every setting field with
 * a default, so a fresh instance answers those getters from its own fields. Setting a field to
 * null hands that setting over to parent. Equality and hashing compare only the resolved type
 * styles, visibilities and final flag.
 */
package app.reflect;

import app.Builder;
import app.Factory;
import app.config.Descriptor;
import app.defaults.DefaultAccessStyles;
import app.defaults.DefaultGroups;
import app.defaults.DefaultNameStyles;
import app.defaults.DefaultTypeStyles;
import app.model.AccessStyle;
import app.model.Group;
import app.model.NameStyle;
import app.model.TypeStyle;
import app.reflect.adapter.Adapter;
import app.reflect.cache.Cache;
import app.reflect.registry.Registry;
import s.c.a.x.i_2;

public class FallbackConfig implements Descriptor {
    /**
     * Built first in the constructor and handed this instance before the other fields are
     * assigned.
     */
    public final Helper helper;
    public final Registry creator;
    public final Cache builder;
    public final Adapter adapter;
    public final Descriptor parent;
    public NameStyle altNameStyle;
    public Group group;
    public Group rootGroup;
    public NameStyle nameStyle;
    public TypeStyle typeStyle;
    public TypeStyle altTypeStyle;
    public Visibility visibility;
    public Visibility memberVisibility;
    public AccessStyle accessStyle;
    /**
     * The flags are boxed so that null can mean "inherit from parent"; each getter unboxes the
     * resolved value.
     */
    public Boolean finalFlag;
    public Boolean strictFlag;
    public Boolean nullableFlag;
    public Boolean enabledFlag;
    public Boolean transientFlag;

    public FallbackConfig() {
        parent = null;
        helper = new Helper(this);
        creator = new Registry();
        builder = new Cache();
        adapter = new Adapter();
        // group and rootGroup start as the same default group; getDefaultGroup reads group and
        // getGroup reads rootGroup, so the two differ only after one is reassigned.
        group = rootGroup = DefaultGroups.DEFAULT_GROUP;
        nameStyle = DefaultNameStyles.DEFAULT_NAME_STYLE;
        altNameStyle = DefaultNameStyles.DEFAULT_ALT_NAME_STYLE;
        typeStyle = DefaultTypeStyles.DEFAULT_TYPE_STYLE;
        altTypeStyle = DefaultTypeStyles.DEFAULT_ALT_TYPE_STYLE;
        accessStyle = DefaultAccessStyles.DEFAULT_ACCESS_STYLE;
        visibility = Visibility.PUBLIC;
        memberVisibility = Visibility.PUBLIC;

        // enabledFlag is the only flag that starts true.
        finalFlag = false;
        strictFlag = false;
        nullableFlag = false;
        enabledFlag = true;
        transientFlag = false;
    }

    @Override
    public boolean isFinal() {
        // A null field means this instance has no value of its own, so the answer comes from
        // parent; each setting getter below repeats this pattern.
        if (finalFlag == null) {
            i_2.f(parent);
            return parent.isFinal();
        }
        return finalFlag;
    }

    @Override
    public TypeStyle getTypeStyle() {
        if (typeStyle == null) {
            i_2.f(parent);
            return parent.getTypeStyle();
        }
        return typeStyle;
    }

    @Override
    public TypeStyle getAltTypeStyle() {
        if (altTypeStyle == null) {
            i_2.f(parent);
            return parent.getAltTypeStyle();
        }
        return altTypeStyle;
    }

    @Override
    public Visibility getVisibility() {
        if (visibility == null) {
            i_2.f(parent);
            return parent.getVisibility();
        }
        return visibility;
    }

    @Override
    public Visibility getMemberVisibility() {
        if (memberVisibility == null) {
            i_2.f(parent);
            return parent.getMemberVisibility();
        }
        return memberVisibility;
    }

    @Override
    public boolean isStrict() {
        if (strictFlag == null) {
            i_2.f(parent);
            return parent.isStrict();
        }
        return strictFlag;
    }

    @Override
    public boolean isNullable() {
        if (nullableFlag == null) {
            i_2.f(parent);
            return parent.isNullable();
        }
        return nullableFlag;
    }

    @Override
    public boolean isEnabled() {
        if (enabledFlag == null) {
            i_2.f(parent);
            return parent.isEnabled();
        }
        return enabledFlag;
    }

    @Override
    public boolean isTransient() {
        if (transientFlag == null) {
            i_2.f(parent);
            return parent.isTransient();
        }
        return transientFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (FallbackConfig.class != o.getClass()) {
            return false;
        } else {
            FallbackConfig other = (FallbackConfig) o;
            // Compares resolved values, so two instances are equal even when one inherits a style
            // from parent and the other holds the same style itself; name styles, groups, access
            // style and the other flags are not compared.
            if (!this.getTypeStyle().equals(other.getTypeStyle())) {
                return false;
            } else if (!this.getAltTypeStyle().equals(other.getAltTypeStyle())) {
                return false;
            } else if (this.getVisibility() != other.getVisibility()) {
                return false;
            } else if (this.getMemberVisibility() != other.getMemberVisibility()) {
                return false;
            } else {
                return this.isFinal() == other.isFinal();
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the same five resolved values that equals compares, in the same order, as hash =
        // 31 * hash + part, so equal instances hash alike.
        int hash = 1;
        hash = 31 * hash + this.getTypeStyle().hashCode();
        hash = 31 * hash + this.getAltTypeStyle().hashCode();
        hash = 31 * hash + this.getVisibility().hashCode();
        hash = 31 * hash + this.getMemberVisibility().hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        hash = 31 * hash + (this.isFinal() ? 1231 : 1237);
        return hash;
    }

    @Override
    public Group getGroup() {
        // Reads rootGroup, not group.
        if (rootGroup == null) {
            i_2.f(parent);
            return parent.getGroup();
        }
        return rootGroup;
    }

    @Override
    public AccessStyle getAccessStyle() {
        if (accessStyle == null) {
            i_2.f(parent);
            return parent.getAccessStyle();
        }
        return accessStyle;
    }

    @Override
    public Factory<?> getBinder() {
        // No binder is stored here: the result comes from parent, or is null at the root.
        if (parent != null) {
            i_2.f(parent);
            return parent.getBinder();
        }
        return null;
    }

    @Override
    public Builder<?, ?> getParentBuilder() {
        // Delegates to parent like getBinder and yields null when there is no parent.
        return parent != null ? parent.getParentBuilder() : null;
    }

    @Override
    public Group getDefaultGroup() {
        // Reads group, the field that getGroup does not use.
        if (group == null) {
            i_2.f(parent);
            return parent.getDefaultGroup();
        }
        return group;
    }

    @Override
    public NameStyle getNameStyle() {
        if (nameStyle == null) {
            i_2.f(parent);
            return parent.getNameStyle();
        }
        return nameStyle;
    }

    @Override
    public NameStyle getAltNameStyle() {
        if (altNameStyle == null) {
            i_2.f(parent);
            return parent.getAltNameStyle();
        }
        return altNameStyle;
    }
}
