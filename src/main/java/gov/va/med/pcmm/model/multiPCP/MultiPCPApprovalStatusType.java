/*
 * The two decisions a station records on an approval, stored by name.
 */
package gov.va.med.pcmm.model.multiPCP;

import gov.va.med.pcmm.model.lookup.LookupType;

public enum MultiPCPApprovalStatusType implements LookupType {
	APPROVED, DENIED
}
