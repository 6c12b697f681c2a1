/*
 * Interprets the Effect concept. Adding an effect node builds one in-memory model holding the
 * effect, a derived Mission objective linked to it by a Concerns edge, and one node per entry of
 * its Impacted components JSON, each reached from the effect by an Impacts edge. That model is
 * then sent in a single publishModel call at the end of addNode. Updates, removals and edge
 * changes are forwarded to DefaultInterpretor with the same arguments.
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

public class EffectInterpretor extends DefaultInterpretor {

    /**
     * A new QName is built on every call. It shares its namespace with the Mission type given to
     * the derived objective.
     */
    public QName getConcept() {
        return new QName("http://fr.belmerix.gind/crisis_objectives", "Effect");
    }

    /**
     * Expects effect_node to have an id and a name property. The name value is read without a null
     * check, whereas Impacted components may be missing.
     */
    public void addNode(GJaxbNode effect_node, String parentNodeId, String collaborationName, String knowledgespaceName) throws Exception {
        GJaxbGenericModel model = new GJaxbGenericModel();
        model.getNode().add(effect_node);

        // cache nodes - mission
        GJaxbNode cachedObjective = new GJaxbNode();
        // The mission id depends only on the effect id, so effect "e1" always gives
        // "cached_node_e1", and adding the same effect again reuses that id.
        cachedObjective.setId("cached_node_" + effect_node.getId().toString());
        cachedObjective.setType(new QName("http://fr.belmerix.gind/crisis_objectives", "Mission"));
        cachedObjective.getRole().add("objective");
        cachedObjective.getRole().add("mission");
        // Example: an effect named "Flood" produces a mission named "treated Flood".
        cachedObjective.getProperty().add(GenericModelHelper.createProperty("name", "treated " + GenericModelHelper.findProperty("name", effect_node.getProperty()).getValue()));
        model.getNode().add(cachedObjective);
        GJaxbEdge cachedEdge = new GJaxbEdge();
        // The random UUID suffix makes each edge id differ on every call, even for the same
        // effect, unlike the mission id.
        cachedEdge.setId("cached_edge_" + effect_node.getId().toString() + "_" + UUID.randomUUID());
        cachedEdge.setType(new QName("http://fr.belmerix.gind/core-model", "Concerns"));
        cachedEdge.getRole().add("concerns");
        // The Concerns edge runs from the mission to the effect and holds the node objects
        // themselves, not their ids.
        cachedEdge.setSource(cachedObjective);
        cachedEdge.setTarget(effect_node);
        model.getEdge().add(cachedEdge);

        // cache nodes - environement
        GJaxbProperty prop = GenericModelHelper.findProperty("Impacted components", effect_node.getProperty());
        if (prop != null) {
            String value = prop.getValue();
            System.out.println("json value: " + value);
            // A null, empty or whitespace-only value adds no components. Malformed JSON, or an
            // entry lacking id or name, makes org.json throw a JSONException, which leaves addNode
            // before anything is published.
            if (value != null && value.trim().length() > 0) {
                JSONArray json = new JSONArray(value);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject env = json.getJSONObject(i);
                    String id = env.getString("id");
                    System.out.println("id = " + id);
                    // Component nodes get only an id and a name, with no type or role. Their id
                    // comes straight from the JSON, so repeated entries add several nodes with the
                    // same id.
                    GJaxbNode envComp = new GJaxbNode();
                    envComp.setId(id);
                    envComp.getProperty().add(GenericModelHelper.createProperty("name", env.getString("name")));
                    model.getNode().add(envComp);
                    // Reassigning the variable leaves the Concerns edge already stored in the
                    // model list intact. A new edge object is made for each component.
                    cachedEdge = new GJaxbEdge();
                    cachedEdge.setId("cached_edge_" + effect_node.getId().toString() + "_" + UUID.randomUUID());
                    cachedEdge.setType(new QName("http://fr.belmerix.gind/core-model", "Impacts"));
                    // Impacts edges point from the effect to the component and, unlike the
                    // Concerns edge, get no role.
                    cachedEdge.setSource(effect_node);
                    cachedEdge.setTarget(envComp);
                    model.getEdge().add(cachedEdge);
                }
            }
        }
        // Publishing waits until every derived node and edge is in the model, so the whole set
        // goes out in one request.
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
