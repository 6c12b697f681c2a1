/*
 * Small helpers for node properties: one builds a name/value pair, the other finds one by name in
 * a node's list.
 */
package fr.belmerix.gind.models.generic.modeler;

import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;

import java.util.List;

public class GenericModelHelper {

    public static GJaxbProperty createProperty(String name, String value) {
        GJaxbProperty property = new GJaxbProperty();
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * Returns the property of that name, or null where there is none.
     */
    public static GJaxbProperty findProperty(String name, List<GJaxbProperty> properties) {
        for (GJaxbProperty property : properties) {
            // Compares with name.equals, so a null name throws, properties without a name are
            // skipped, the first of duplicate names wins and an empty list gives null.
            if (name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }
}
