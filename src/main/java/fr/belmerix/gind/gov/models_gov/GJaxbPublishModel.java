/*
 * Request body of ModelsGov.publishModel: the generic model whose nodes and edges go into the
 * knowledge space named by selectedKnowledgeSpace. With field access, both fields travel as child
 * elements. GJaxbRemoveModel extends it, so DefaultInterpretor fills either request through one
 * builder.
 */
package fr.belmerix.gind.gov.models_gov;

import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbPublishModel {

    protected GJaxbGenericModel genericModel;
    protected GJaxbSelectedKnowledgeSpace selectedKnowledgeSpace;

    public GJaxbGenericModel getGenericModel() {
        return genericModel;
    }

    public void setGenericModel(GJaxbGenericModel genericModel) {
        this.genericModel = genericModel;
    }

    public GJaxbSelectedKnowledgeSpace getSelectedKnowledgeSpace() {
        return selectedKnowledgeSpace;
    }

    public void setSelectedKnowledgeSpace(GJaxbSelectedKnowledgeSpace selectedKnowledgeSpace) {
        this.selectedKnowledgeSpace = selectedKnowledgeSpace;
    }
}
