/*
 * Wraps one PushBindingEntity under the pushBinding property, which stays null until it is set.
 */
package com.dordenor.app.model;

import com.dordenor.app.model.matter.PushBindingEntity;

import java.io.Serializable;

public class BindingEntity implements Serializable {

    private PushBindingEntity pushBinding;

    public PushBindingEntity getPushBinding() {
        return pushBinding;
    }

    public void setPushBinding(PushBindingEntity pushBinding) {
        this.pushBinding = pushBinding;
    }
}
