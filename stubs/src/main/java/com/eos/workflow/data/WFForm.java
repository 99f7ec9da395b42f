/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.workflow.data;

public class WFForm implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String formType;

    private String referenceForm;

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getReferenceForm() {
        return referenceForm;
    }

    public void setReferenceForm(String referenceForm) {
        this.referenceForm = referenceForm;
    }
}
