/*
 * Handles the Danger concept in the crisis_objectives namespace. When a danger node is added, it
 * is published alone in a one-node model to the selected knowledge space. Updates, removals and
 * every edge operation are passed unchanged to DefaultInterpretor. Unlike the effect and emerging
 * risk handlers, no mission or component nodes are derived from a danger.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor.concept;

import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.io.interpretation.engine.interpretor.DefaultInterpretor;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import javax.xml.namespace.QName;

public class DangerInterpretor extends DefaultInterpretor {

    /**
     * A new QName is built on every call, so compare it with equals rather than by identity.
     */
    public QName getConcept() {
        return new QName("http://fr.belmerix.gind/crisis_objectives", "Danger");
    }

    /**
     * Wraps the node in a fresh generic model that holds only this node and no edges, then sends
     * it in one publish request.
     */
    public void addNode(GJaxbNode danger_node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        GJaxbGenericModel model = new GJaxbGenericModel();
        model.getNode().add(danger_node);
        GJaxbPublishModel request = new GJaxbPublishModel();
        request.setGenericModel(model);
        // The knowledge space object must be created before the getter-based setters below run.
        // Otherwise they would be called on an unset value.
        request.setSelectedKnowledgeSpace(new GJaxbSelectedKnowledgeSpace());
        request.getSelectedKnowledgeSpace().setCollaborationName(collaborationName);
        request.getSelectedKnowledgeSpace().setKnowledgeName(knowledgespaceName);
        // Any exception thrown by the models client is not caught here and reaches the caller.
        this.getModelsClient().publishModel(request);
    }

    /**
     * This and the other overrides below only forward their arguments to DefaultInterpretor.
     * Danger-specific behaviour for these operations would go in these methods.
     */
    @Override
    public void updateNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        super.updateNode(node, parentNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void removeNode(GJaxbNode node, String collaborationName, String knowledgespaceName) throws Exception {
        super.removeNode(node, collaborationName, knowledgespaceName);
    }

    @Override
    public void addEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        super.addEdge(edge, sourceNodeId, targetNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void updateEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        super.updateEdge(edge, sourceNodeId, targetNodeId, collaborationName, knowledgespaceName);
    }

    @Override
    public void removeEdge(GJaxbEdge edge, String collaborationName, String knowledgespaceName) throws Exception {
        super.removeEdge(edge, collaborationName, knowledgespaceName);
    }
}
