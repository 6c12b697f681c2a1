/*
 * Command-line driver that reads a generic model from an XML file and replays each of its nodes
 * and edges as one call to the models governance service. The constructor registers one
 * interpretor per concept QName, all sharing one client. interpret first maps every node id of the
 * model to an interpretor chosen by the node's type, then dispatches each edge by its source id
 * through that same map.
 */
package fr.belmerix.gind.io.interpretation.engine;

import fr.belmerix.gind.gov.models_gov.ModelsGov;
import fr.belmerix.gind.io.interpretation.engine.interpretor.DefaultInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.DangerInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.EffectInterpretor;
import fr.belmerix.gind.io.interpretation.engine.interpretor.concept.EmergingRiskInterpretor;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import jakarta.xml.bind.JAXB;
import jakarta.xml.ws.Service;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Hands each change of a model to the interpretor registered for the concept of its node, or of
 * its edge's source node, and to DefaultInterpretor where no interpretor has that concept.
 */
public class InterpretationEngine {

    /**
     * Concept QName to interpretor; a later interpretor with the same concept replaces an earlier
     * one. Lookups use getOrDefault, so a node with no type or an unregistered type falls to
     * defaultInterpretor.
     */
    private final Map<QName, DefaultInterpretor> interpretors = new HashMap<>();
    private final DefaultInterpretor defaultInterpretor = new DefaultInterpretor();

    public InterpretationEngine(ModelsGov modelsClient) {
        defaultInterpretor.setModelsClient(modelsClient);
        for (DefaultInterpretor interpretor : List.of(new DangerInterpretor(), new EffectInterpretor(), new EmergingRiskInterpretor())) {
            interpretor.setModelsClient(modelsClient);
            interpretors.put(interpretor.getConcept(), interpretor);
        }
    }

    public void interpret(String action, GJaxbGenericModel model, String collaborationName, String knowledgeName) throws Exception {
        // Built per call from this model only. Edges read from XML carry end nodes holding just an
        // id (see GJaxbEdge.NodeId), so an edge's interpretor can't come from its source's type
        // and is taken from here instead; with duplicate node ids, the last node's interpretor
        // serves all of them.
        Map<String, DefaultInterpretor> byNodeId = new HashMap<>();
        for (GJaxbNode node : model.getNode()) {
            byNodeId.put(node.getId(), interpretors.getOrDefault(node.getType(), defaultInterpretor));
        }
        // Edges are removed before nodes, so each edge of the model goes while its end nodes are
        // still in the space; an edge whose source is not a node of this model goes to
        // defaultInterpretor.
        if (action.equals("remove")) {
            for (GJaxbEdge edge : model.getEdge()) {
                byNodeId.getOrDefault(edge.getSource().getId(), defaultInterpretor).removeEdge(edge, collaborationName, knowledgeName);
            }
            for (GJaxbNode node : model.getNode()) {
                byNodeId.get(node.getId()).removeNode(node, collaborationName, knowledgeName);
            }
            return;
        }
        for (GJaxbNode node : model.getNode()) {
            // Any action other than "remove" and "add" is treated as update; parentNodeId is
            // passed as null, which DefaultInterpretor does not use.
            if (action.equals("add")) {
                byNodeId.get(node.getId()).addNode(node, null, collaborationName, knowledgeName);
            } else {
                byNodeId.get(node.getId()).updateNode(node, null, collaborationName, knowledgeName);
            }
        }
        for (GJaxbEdge edge : model.getEdge()) {
            String sourceId = edge.getSource().getId();
            DefaultInterpretor interpretor = byNodeId.getOrDefault(sourceId, defaultInterpretor);
            if (action.equals("add")) {
                interpretor.addEdge(edge, sourceId, edge.getTarget().getId(), collaborationName, knowledgeName);
            } else {
                interpretor.updateEdge(edge, sourceId, edge.getTarget().getId(), collaborationName, knowledgeName);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4 || !List.of("add", "update", "remove").contains(args[0]) || !new File(args[1]).isFile()) {
            System.err.println("usage: InterpretationEngine <add|update|remove> <model.xml> <collaborationName> <knowledgeName>");
            System.exit(1);
        }
        // The address comes from the models.gov.address system property, with a default, and ?wsdl
        // is appended to fetch the service description; the QName must name a service in that
        // description or getting the port fails.
        URL wsdl = new URL(System.getProperty("models.gov.address", "http://localhost:8090/models_gov") + "?wsdl");
        ModelsGov client = Service.create(wsdl, new QName(ModelsGov.NAMESPACE, "ModelsGovService")).getPort(ModelsGov.class);
        new InterpretationEngine(client).interpret(args[0], JAXB.unmarshal(new File(args[1]), GJaxbGenericModel.class), args[2], args[3]);
    }
}
