package fr.belmerix.gind.gov.models_gov;

/**
 * The request of removeModel: the nodes and edges of the model, by id, leave the selected knowledge space.
 */
public class GJaxbRemoveModel extends GJaxbPublishModel {
}
