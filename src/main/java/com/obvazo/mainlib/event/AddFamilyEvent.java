package com.obvazo.mainlib.event;

import java.io.Serializable;

/**
 * Posted after a family member is added, updated or deleted. isAddPolicy asks the policy editor to
 * reload its member list.
 */
public class AddFamilyEvent implements Serializable {
    private boolean addPolicy;

    public AddFamilyEvent() {
    }

    public AddFamilyEvent(boolean isAddPolicy) {
        this.addPolicy = isAddPolicy;
    }

    public boolean isAddPolicy() {
        return addPolicy;
    }
}
