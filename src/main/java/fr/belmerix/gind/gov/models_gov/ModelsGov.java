/*
 * Client-side contract of the models governance service; InterpretationEngine.main gets a proxy
 * for it from the service's WSDL under NAMESPACE.
 */
package fr.belmerix.gind.gov.models_gov;

import jakarta.jws.WebService;

/**
 * Service endpoint interface of the models governance web service.
 */
@WebService(targetNamespace = ModelsGov.NAMESPACE)
public interface ModelsGov {

    String NAMESPACE = "http://fr.belmerix.gind/gov/models_gov";

    void publishModel(GJaxbPublishModel request);

    void removeModel(GJaxbRemoveModel request);
}
