/*
 * A Multi PCP request ties a patient and the source station it is made from to a destination
 * station set later, a status with a reason and comment, a team, and the approvals of the stations
 * asked. Approvals are saved, merged and removed together with the request through the cascade on
 * their list. Each approval must be built with this request, because the approval's own multiPCP
 * field, not the list, is what stores the link. getApprovalForStation looks up one approval by
 * comparing station ids.
 */
package gov.va.med.pcmm.model.multiPCP;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * A request that a patient have a primary care provider at a second station (the destination)
 * beside the source station; each station asked keeps an approval.
 */
@Entity
public class MultiPCP {

	@Id
	@GeneratedValue
	private Long id;
	@ManyToOne
	private Patient patient;
	@ManyToOne
	private Institution sourceInstitution;
	@ManyToOne
	private Institution destinationInstitution;
	@ManyToOne
	private MultiPCPStatus status;
	@ManyToOne
	private MultiPCPStatusReason reason;
	private String comment;
	@ManyToOne
	private Team team;
	/**
	 * Adding an approval here does not set its owning side; build it with this request so its
	 * multiPCP field points back, or the link is not stored.
	 */
	@OneToMany(mappedBy = "multiPCP", cascade = CascadeType.ALL)
	private List<MultiPCPApproval> multiPCPApprovals = new ArrayList<>();

	/**
	 * For JPA only; leaves every field null and the approval list empty.
	 */
	protected MultiPCP() {
	}

	/**
	 * A new request has only a patient and a source station; status, reason, destination and team
	 * stay null until their setters are called.
	 */
	public MultiPCP(Patient patient, Institution sourceInstitution) {
		this.patient = patient;
		this.sourceInstitution = sourceInstitution;
	}

	/**
	 * Scans the approvals in list order and returns the first whose station id equals the given
	 * station's id, so a station loaded separately still matches; an empty list or no match gives
	 * null.
	 */
	public MultiPCPApproval getApprovalForStation(Institution station) {
		for (MultiPCPApproval approval : multiPCPApprovals) {
			if (approval.getApprovingStation().getId().equals(station.getId())) {
				return approval;
			}
		}
		return null;
	}

	public Long getId() {
		return id;
	}

	public Patient getPatient() {
		return patient;
	}

	public Institution getSourceInstitution() {
		return sourceInstitution;
	}

	public Institution getDestinationInstitution() {
		return destinationInstitution;
	}

	public void setDestinationInstitution(Institution destinationInstitution) {
		this.destinationInstitution = destinationInstitution;
	}

	public MultiPCPStatus getStatus() {
		return status;
	}

	public void setStatus(MultiPCPStatus status) {
		this.status = status;
	}

	public MultiPCPStatusReason getReason() {
		return reason;
	}

	public void setReason(MultiPCPStatusReason reason) {
		this.reason = reason;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	/**
	 * Returns the list held by the entity itself, so approvals added or removed through it are the
	 * ones the cascade saves.
	 */
	public List<MultiPCPApproval> getMultiPCPApprovals() {
		return multiPCPApprovals;
	}
}
