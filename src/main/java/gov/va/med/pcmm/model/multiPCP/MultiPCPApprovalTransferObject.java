/*
 * Pairs an approval with its station's traveling veteran coordinators and a submitted flag, for
 * sending to a client; sorts by the approving stations' station numbers.
 */
package gov.va.med.pcmm.model.multiPCP;

import gov.va.med.ciss.service.security.UserSearchResult;

import java.util.List;

/**
 * An approval, submitted or not, with the traveling veteran coordinators of its station; ordered by
 * approving station.
 */
public class MultiPCPApprovalTransferObject implements Comparable<MultiPCPApprovalTransferObject> {

	private MultiPCPApproval multiPCPApproval;
	private List<UserSearchResult> tvcs;
	private boolean submitted;

	public MultiPCPApproval getMultiPCPApproval() {
		return multiPCPApproval;
	}

	public void setMultiPCPApproval(MultiPCPApproval multiPCPApproval) {
		this.multiPCPApproval = multiPCPApproval;
	}

	public List<UserSearchResult> getTvcs() {
		return tvcs;
	}

	public void setTvcs(List<UserSearchResult> tvcs) {
		this.tvcs = tvcs;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	@Override
	public int compareTo(MultiPCPApprovalTransferObject o) {
		// Uses Institution's order, a string comparison of station numbers, so "500" sorts before
		// "500A" and "500A" before "501".
		return multiPCPApproval.getApprovingStation().compareTo(o.multiPCPApproval.getApprovingStation());
	}
}
