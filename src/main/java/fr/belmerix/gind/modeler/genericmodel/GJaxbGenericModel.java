/*
 * Holds a model's nodes and edges as repeated node and edge elements. Both lists start empty and
 * have no setters, so callers fill them through the getters and never get null.
 */
package fr.belmerix.gind.modeler.genericmodel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbGenericModel {

    protected List<GJaxbNode> node = new ArrayList<>();
    protected List<GJaxbEdge> edge = new ArrayList<>();

    public List<GJaxbNode> getNode() {
        return node;
    }

    public List<GJaxbEdge> getEdge() {
        return edge;
    }
}
