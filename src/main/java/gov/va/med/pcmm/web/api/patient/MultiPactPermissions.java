package gov.va.med.pcmm.web.api.patient;

/**
 * What the current user may do with a Multi PCP request.
 */
class MultiPactPermissions {

	boolean canApprove;
	boolean canDeny;
	boolean canUpdate;
	boolean canWithdraw;
}
