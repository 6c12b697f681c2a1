/*
 * XML binding of a model node: id and type as attributes, roles and properties as repeated
 * elements. A prefixed type such as c:Danger resolves against the namespaces declared in the
 * document; without a type attribute it stays null, which sends the node to the default
 * interpretor.
 */
package fr.belmerix.gind.modeler.genericmodel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbNode {

    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected QName type;
    protected List<String> role = new ArrayList<>();
    protected List<GJaxbProperty> property = new ArrayList<>();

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

    public List<GJaxbProperty> getProperty() {
        return property;
    }
}
