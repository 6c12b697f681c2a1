/*
 * Names the knowledge space a request targets, by collaboration and knowledge names.
 * DefaultInterpretor copies both straight from the names given to InterpretationEngine.interpret,
 * so they reach the service unchanged, null included.
 */
package fr.belmerix.gind.gov.models_gov;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbSelectedKnowledgeSpace {

    protected String collaborationName;
    protected String knowledgeName;

    public String getCollaborationName() {
        return collaborationName;
    }

    public void setCollaborationName(String collaborationName) {
        this.collaborationName = collaborationName;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }
}
