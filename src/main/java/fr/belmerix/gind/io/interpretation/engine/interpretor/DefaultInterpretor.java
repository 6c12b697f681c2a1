/*
 * Turns each single node or edge change into one request to the models governance service,
 * wrapping it in a fresh generic model with the target knowledge space. Add and update both call
 * publishModel with identical requests; remove calls removeModel. The client from setModelsClient
 * is used without a check, so it must be set before any call, as the InterpretationEngine
 * constructor does.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor;

import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbRemoveModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.gov.models_gov.ModelsGov;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import javax.xml.namespace.QName;

/**
 * Interpretor of any concept that has no interpretor of its own, and base class of those that do.
 * Each change is published to, or removed from, the knowledge space given by the collaboration
 * and knowledge names.
 */
public class DefaultInterpretor {

    private ModelsGov modelsClient;

    public ModelsGov getModelsClient() {
        return modelsClient;
    }

    public void setModelsClient(ModelsGov modelsClient) {
        this.modelsClient = modelsClient;
    }

    /**
     * Names no concept.
     */
    public QName getConcept() {
        return null;
    }

    public void addNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        // parentNodeId is ignored; the node object itself goes into the request, with its type,
        // roles and properties.
        this.getModelsClient().publishModel(request(new GJaxbPublishModel(), node, null, collaborationName, knowledgespaceName));
    }

    public void updateNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        this.getModelsClient().publishModel(request(new GJaxbPublishModel(), node, null, collaborationName, knowledgespaceName));
    }

    public void removeNode(GJaxbNode node, String collaborationName, String knowledgespaceName) throws Exception {
        this.getModelsClient().removeModel(request(new GJaxbRemoveModel(), node, null, collaborationName, knowledgespaceName));
    }

    public void addEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        // The edge's ends are first replaced by nodes built from the given ids, so sourceNodeId
        // and targetNodeId decide where the edge points, whatever its ends held before.
        this.getModelsClient().publishModel(request(new GJaxbPublishModel(), null, between(edge, sourceNodeId, targetNodeId), collaborationName, knowledgespaceName));
    }

    public void updateEdge(GJaxbEdge edge, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        this.getModelsClient().publishModel(request(new GJaxbPublishModel(), null, between(edge, sourceNodeId, targetNodeId), collaborationName, knowledgespaceName));
    }

    public void removeEdge(GJaxbEdge edge, String collaborationName, String knowledgespaceName) throws Exception {
        // Unlike addEdge, the ends are left as they are.
        this.getModelsClient().removeModel(request(new GJaxbRemoveModel(), null, edge, collaborationName, knowledgespaceName));
    }

    /**
     * Changes the caller's edge in place and returns it. Example: sourceNodeId "d1" and
     * targetNodeId "h1" leave the edge with source and target nodes whose only set field is the
     * id, which is all GJaxbEdge marshals of them anyway.
     */
    private static GJaxbEdge between(GJaxbEdge edge, String sourceNodeId, String targetNodeId) {
        edge.setSource(new GJaxbEdge.NodeId().unmarshal(sourceNodeId));
        edge.setTarget(new GJaxbEdge.NodeId().unmarshal(targetNodeId));
        return edge;
    }

    /**
     * Generic so one builder fills GJaxbRemoveModel as well. Each request carries at most one node
     * and one edge, and a null node or edge is left out; removeNode, for example, sends a model
     * with one node and no edges.
     */
    private static <T extends GJaxbPublishModel> T request(T request, GJaxbNode node, GJaxbEdge edge, String collaborationName, String knowledgespaceName) {
        request.setGenericModel(new GJaxbGenericModel());
        if (node != null) {
            request.getGenericModel().getNode().add(node);
        }
        if (edge != null) {
            request.getGenericModel().getEdge().add(edge);
        }
        request.setSelectedKnowledgeSpace(new GJaxbSelectedKnowledgeSpace());
        request.getSelectedKnowledgeSpace().setCollaborationName(collaborationName);
        request.getSelectedKnowledgeSpace().setKnowledgeName(knowledgespaceName);
        return request;
    }
}
