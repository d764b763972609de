package gov.va.med.pcmm.model.lookup;

/**
 * The CISS roles this application checks.
 */
public enum CISSRoleType {

	MULTI_PCP_CLINICAL_APPROVER("Multi PCP Clinical Approver"),
	TRAVELING_VETERAN_COORDINATOR("Traveling Veteran Coordinator"),
	TRAVELING_VETERAN_COORDINATOR_BACKUP("Traveling Veteran Coordinator Backup");

	private final String name;

	CISSRoleType(String name) {
		this.name = name;
	}

	/**
	 * @return the role name stored for CISS users
	 */
	public String getName() {
		return name;
	}
}
