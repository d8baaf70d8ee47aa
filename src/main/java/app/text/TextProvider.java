/*
 * Supplies a label string and can be attached to a Binding.
 */
package app.text;

import bindings.Binding;

public interface TextProvider {
    String getLabel();

    void attach(Binding binding);
}
