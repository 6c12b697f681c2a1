/*
 * End-to-end test that publishes the ModelsGovStandIn object as an endpoint on a free local port,
 * runs InterpretationEngine.main against it, and reads back the nodes and edges kept per knowledge
 * space. The shared example space is filled once, before all tests, from example/model.xml. Tests
 * that change data write their own files through model and use their own knowledge names, so
 * example stays as loaded. Every run uses the collaboration crisis, which is why lookups key on
 * "crisis/" plus the knowledge name.
 */
package fr.belmerix.gind.io.interpretation.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.belmerix.gind.gov.models_gov.ModelsGovStandIn;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;

import jakarta.xml.ws.Endpoint;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.json.JSONException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterpretationEngineTest {

    static final ModelsGovStandIn standIn = new ModelsGovStandIn();
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed before Endpoint.publish
        // binds it, and the address stays in models.gov.address, which main reads.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("models.gov.address", "http://localhost:" + socket.getLocalPort() + "/models_gov");
        }
        Endpoint.publish(System.getProperty("models.gov.address"), standIn);
        run("add", "example/model.xml", "example");
    }

    static void run(String action, String file, String knowledgeName) throws Exception {
        InterpretationEngine.main(new String[] {action, file, "crisis", knowledgeName});
    }

    static String model(String body) throws Exception {
        Path file = Files.createTempFile(dir, "model", ".xml");
        // Declares prefix c for the crisis_objectives namespace so types such as c:Danger in body
        // resolve to it.
        Files.writeString(file, "<genericModel xmlns:c='http://fr.belmerix.gind/crisis_objectives'>" + body + "</genericModel>");
        return file.toString();
    }

    static Map<String, GJaxbNode> nodes(String knowledgeName) {
        // Gives null for a knowledge space the service never got a request for.
        return standIn.nodes.get("crisis/" + knowledgeName);
    }

    /** The knowledge space's edges, each as "type source -> target". */
    static List<String> edges(String knowledgeName) {
        // Order follows the service's map, so the list comparisons below rely on it keeping
        // insertion order.
        return standIn.edges.get("crisis/" + knowledgeName).values().stream()
                .map(edge -> edge.getType().getLocalPart() + " " + edge.getSource().getId() + " -> " + edge.getTarget().getId()).toList();
    }

    static String name(GJaxbNode node) {
        // Throws NullPointerException when the node has no name property, since findProperty then
        // returns null.
        return GenericModelHelper.findProperty("name", node.getProperty()).getValue();
    }

    static void assertMission(String id, String missionName) {
        // Expects a companion node whose id is cached_node_ plus the concept node's id, e.g.
        // cached_node_e1, and exactly one Concerns edge from it to that node.
        GJaxbNode mission = nodes("example").get("cached_node_" + id);
        assertEquals(new QName("http://fr.belmerix.gind/crisis_objectives", "Mission"), mission.getType());
        assertEquals(missionName, name(mission));
        assertEquals(List.of("objective", "mission"), mission.getRole());
        assertEquals(1, edges("example").stream().filter(("Concerns cached_node_" + id + " -> " + id)::equals).count());
    }

    @Test
    void effectIsPublishedWithItsMissionAndComponents() {
        assertEquals("Flood", name(nodes("example").get("e1")));
        assertMission("e1", "treated Flood");
        assertEquals("Bridge", name(nodes("example").get("bridge")));
        assertEquals("School", name(nodes("example").get("school")));
        assertEquals(List.of("Impacts e1 -> bridge", "Impacts e1 -> school"), edges("example").stream().filter(edge -> edge.startsWith("Impacts e1")).toList());
    }

    @Test
    void emergingRiskIsPublishedWithItsMissionAndComponents() {
        assertEquals("Fire", name(nodes("example").get("r1")));
        assertMission("r1", "prevent Fire");
        assertEquals("Forest", name(nodes("example").get("forest")));
        assertEquals(List.of("Impacts r1 -> forest"), edges("example").stream().filter(edge -> edge.startsWith("Impacts r1")).toList());
    }

    @Test
    void dangerIsPublishedAlone() {
        assertEquals("Storm", name(nodes("example").get("d1")));
        assertNull(nodes("example").get("cached_node_d1"));
        assertEquals(List.of("Threatens d1 -> h1"), edges("example").stream().filter(edge -> edge.contains("d1")).toList());
    }

    @Test
    void otherNodeAndEdgeGoToDefaultInterpretor() {
        assertEquals(new QName("http://fr.belmerix.gind/core-model", "Hospital"), nodes("example").get("h1").getType());
        // Only the ids of the ends are compared, as that is all an edge carries of them.
        GJaxbEdge edge = standIn.edges.get("crisis/example").get("t1");
        assertEquals("d1 -> h1", edge.getSource().getId() + " -> " + edge.getTarget().getId());
    }

    @Test
    void updateReplacesAndRemoveDeletes() throws Exception {
        // The update run keeps ids d1, h1 and t1 but changes h1's name and t1's type, so
        // replacement by id must leave one node named Saint Paul and one Serves edge, not two of
        // each.
        run("add", model("<node id='d1' type='c:Danger'/><node id='h1'><property name='name' value='Saint Luc'/></node><edge id='t1' type='c:Threatens' source='d1' target='h1'/>"), "update");
        String updated = model("<node id='d1' type='c:Danger'/><node id='h1'><property name='name' value='Saint Paul'/></node><edge id='t1' type='c:Serves' source='d1' target='h1'/>");
        run("update", updated, "update");
        assertEquals("Saint Paul", name(nodes("update").get("h1")));
        assertEquals(List.of("Serves d1 -> h1"), edges("update"));
        // Removing with the same file must empty both maps of the space; they remain as empty
        // maps, not null.
        run("remove", updated, "update");
        assertEquals(Map.of(), nodes("update"));
        assertEquals(List.of(), edges("update"));
    }

    @Test
    void blankComponentsAddNoneAndMalformedOnesStoreNothing() throws Exception {
        run("add", model("<node id='e2' type='c:Effect'><property name='name' value='Flood'/><property name='Impacted components' value=' '/></node>"), "blank");
        // A blank Impacted components value adds no component nodes: only the effect and its
        // cached_node_ companion, in that order, plus the Concerns edge.
        assertEquals(List.of("e2", "cached_node_e2"), List.copyOf(nodes("blank").keySet()));
        assertEquals(List.of("Concerns cached_node_e2 -> e2"), edges("blank"));
        String malformed = model("<node id='e3' type='c:Effect'><property name='name' value='Flood'/><property name='Impacted components' value='[{'/></node>");
        // Malformed JSON must throw JSONException out of main before any request reaches the
        // service, so the malformed space is never created.
        assertThrows(JSONException.class, () -> run("add", malformed, "malformed"));
        assertNull(standIn.nodes.get("crisis/malformed"));
    }
}
