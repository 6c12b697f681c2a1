/*
 * Stand-in of the models governance web service, whose server can't be had here. It keeps each
 * knowledge space in memory and prints its content after each call.
 */
package fr.belmerix.gind.gov.models_gov;

import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

@WebService(endpointInterface = "fr.belmerix.gind.gov.models_gov.ModelsGov", targetNamespace = ModelsGov.NAMESPACE, serviceName = "ModelsGovService")
public class ModelsGovStandIn implements ModelsGov {

    /** Knowledge space ("collaborationName/knowledgeName") -> id -> node or edge. */
    public final Map<String, Map<String, GJaxbNode>> nodes = new HashMap<>();
    public final Map<String, Map<String, GJaxbEdge>> edges = new HashMap<>();

    public static void main(String[] args) {
        Endpoint.publish(args[0], new ModelsGovStandIn());
        System.out.println("models governance stand-in at " + args[0]);
    }

    public synchronized void publishModel(GJaxbPublishModel request) {
        String space = space(request);
        request.getGenericModel().getNode().forEach(node -> nodes.get(space).put(node.getId(), node));
        request.getGenericModel().getEdge().forEach(edge -> edges.get(space).put(edge.getId(), edge));
        print(space);
    }

    public synchronized void removeModel(GJaxbRemoveModel request) {
        String space = space(request);
        request.getGenericModel().getNode().forEach(node -> nodes.get(space).remove(node.getId()));
        request.getGenericModel().getEdge().forEach(edge -> edges.get(space).remove(edge.getId()));
        print(space);
    }

    private String space(GJaxbPublishModel request) {
        String space = request.getSelectedKnowledgeSpace().getCollaborationName() + "/" + request.getSelectedKnowledgeSpace().getKnowledgeName();
        nodes.putIfAbsent(space, new LinkedHashMap<>());
        edges.putIfAbsent(space, new LinkedHashMap<>());
        return space;
    }

    private void print(String space) {
        System.out.println("knowledge space " + space + ":");
        for (GJaxbNode node : nodes.get(space).values()) {
            GJaxbProperty name = GenericModelHelper.findProperty("name", node.getProperty());
            System.out.println("  node " + node.getId() + " " + local(node.getType()) + " " + (name == null ? null : name.getValue()));
        }
        for (GJaxbEdge edge : edges.get(space).values()) {
            System.out.println("  edge " + edge.getId() + " " + local(edge.getType()) + " " + edge.getSource().getId() + " -> " + edge.getTarget().getId());
        }
    }

    private static String local(QName type) {
        return type == null ? null : type.getLocalPart();
    }
}
