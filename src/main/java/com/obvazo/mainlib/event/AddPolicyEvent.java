package com.obvazo.mainlib.event;

import java.io.Serializable;

/**
 * Posted after a policy is created or changed.
 */
public class AddPolicyEvent implements Serializable {
}
