/*
 * Interprets the Emerging Risk concept; its local name contains a space. Adding a risk node builds
 * one model with the risk, a derived Mission objective named "prevent" plus the risk name and
 * linked by a Concerns edge, and a node for each Impacted components JSON entry, each linked from
 * the risk by an Impacts edge. Everything is sent together in one publishModel call. Every other
 * operation is forwarded to DefaultInterpretor with the same arguments.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor.concept;

import fr.belmerix.gind.gov.models_gov.GJaxbPublishModel;
import fr.belmerix.gind.gov.models_gov.GJaxbSelectedKnowledgeSpace;
import fr.belmerix.gind.io.interpretation.engine.interpretor.DefaultInterpretor;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;

import java.util.UUID;

import javax.xml.namespace.QName;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergingRiskInterpretor extends DefaultInterpretor {

    /**
     * The local part "Emerging Risk" includes a space, so any lookup by name must match it
     * exactly. A new QName is built on every call.
     */
    public QName getConcept() {
        return new QName("http://fr.belmerix.gind/crisis_objectives", "Emerging Risk");
    }
    
    /**
     * Expects risk_node to have an id and a name property. The name value is read without a null
     * check, while Impacted components may be missing.
     */
    public void addNode(GJaxbNode risk_node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        GJaxbGenericModel model = new GJaxbGenericModel();
        model.getNode().add(risk_node);

        // cache nodes - mission
        GJaxbNode cachedObjective = new GJaxbNode();
        // The mission id depends only on the risk id, so risk "r7" always gives "cached_node_r7",
        // and adding that risk again yields the same id.
        cachedObjective.setId("cached_node_" + risk_node.getId().toString());
        cachedObjective.setType(new QName("http://fr.belmerix.gind/crisis_objectives", "Mission"));
        cachedObjective.getRole().add("objective");
        cachedObjective.getRole().add("mission");
        // Example: a risk named "Landslide" produces a mission named "prevent Landslide".
        cachedObjective.getProperty().add(GenericModelHelper.createProperty("name", "prevent " + GenericModelHelper.findProperty("name", risk_node.getProperty()).getValue()));
        model.getNode().add(cachedObjective);
        GJaxbEdge cachedEdge = new GJaxbEdge();
        // The UUID suffix makes every edge id unique per call. Adding the same risk twice
        // therefore creates edges with different ids.
        cachedEdge.setId("cached_edge_" + risk_node.getId().toString() + "_" + UUID.randomUUID());
        cachedEdge.setType(new QName("http://fr.belmerix.gind/core-model", "Concerns"));
        cachedEdge.getRole().add("concerns");
        // The Concerns edge runs from the mission to the risk node and stores the node objects,
        // not their ids.
        cachedEdge.setSource(cachedObjective);
        cachedEdge.setTarget(risk_node);
        model.getEdge().add(cachedEdge);

        // cache nodes - environement
        GJaxbProperty prop = GenericModelHelper.findProperty("Impacted components", risk_node.getProperty());
        if (prop != null) {
            String value = prop.getValue();
            System.out.println("json value: " + value);
            // A null or blank value skips the components. Invalid JSON, or an entry missing id or
            // name, throws a JSONException from org.json before the publish call is reached.
            if (value != null && value.trim().length() > 0) {
                JSONArray json = new JSONArray(value);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject env = json.getJSONObject(i);
                    String id = env.getString("id");
                    System.out.println("id = " + id);
                    // Component nodes carry only an id and a name, with no type or role. Their ids
                    // come from the JSON unchanged, so repeated entries give duplicate node ids in
                    // the model.
                    GJaxbNode envComp = new GJaxbNode();
                    envComp.setId(id);
                    envComp.getProperty().add(GenericModelHelper.createProperty("name", env.getString("name")));
                    model.getNode().add(envComp);
                    // A new edge object is made for each component. The Concerns edge already in
                    // the list is unaffected by reassigning the variable.
                    cachedEdge = new GJaxbEdge();
                    cachedEdge.setId("cached_edge_" + risk_node.getId().toString() + "_" + UUID.randomUUID());
                    cachedEdge.setType(new QName("http://fr.belmerix.gind/core-model", "Impacts"));
                    // Impacts edges point from the risk to the component and get no role.
                    cachedEdge.setSource(risk_node);
                    cachedEdge.setTarget(envComp);
                    model.getEdge().add(cachedEdge);
                }
            }
        }
        // The request is built only once the model is complete, so the risk, mission, components
        // and edges are published in one call.
        GJaxbPublishModel request = new GJaxbPublishModel();
        request.setGenericModel(model);
        request.setSelectedKnowledgeSpace(new GJaxbSelectedKnowledgeSpace());
        request.getSelectedKnowledgeSpace().setCollaborationName(collaborationName);
        request.getSelectedKnowledgeSpace().setKnowledgeName(knowledgespaceName);
        this.getModelsClient().publishModel(request);
    }

    /**
     * This and the remaining overrides only pass their arguments on to DefaultInterpretor.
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
