/*
 * XML binding of a model edge: id and type as attributes, roles as repeated role elements, and
 * both ends as attributes.
 */
package fr.belmerix.gind.modeler.genericmodel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The source and target travel as node ids, so an edge can be sent without its end nodes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbEdge {

    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected QName type;
    protected List<String> role = new ArrayList<>();
    /**
     * On unmarshal the adapter builds a new node with only that id, so an edge read from XML has
     * ends without type or properties; this is why InterpretationEngine finds an edge's
     * interpretor by source id.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NodeId.class)
    protected GJaxbNode source;
    @XmlAttribute
    @XmlJavaTypeAdapter(NodeId.class)
    protected GJaxbNode target;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public QName getType() {
        return type;
    }

    public void setType(QName type) {
        this.type = type;
    }

    public List<String> getRole() {
        return role;
    }

    public GJaxbNode getSource() {
        return source;
    }

    public void setSource(GJaxbNode source) {
        this.source = source;
    }

    public GJaxbNode getTarget() {
        return target;
    }

    public void setTarget(GJaxbNode target) {
        this.target = target;
    }

    /**
     * Maps a node to its id and back: unmarshal("d1") gives a GJaxbNode with id d1 and null type,
     * and marshal keeps nothing but the id. DefaultInterpretor also calls unmarshal directly to
     * rebuild an edge's ends.
     */
    public static class NodeId extends XmlAdapter<String, GJaxbNode> {

        public GJaxbNode unmarshal(String id) {
            GJaxbNode node = new GJaxbNode();
            node.setId(id);
            return node;
        }

        public String marshal(GJaxbNode node) {
            return node.getId();
        }
    }
}
