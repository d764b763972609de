/*
 * Stores alerts in the database. createAlerts finds the AlertTemplate whose code matches the
 * requested template type, then persists one new Alert that ties that template to the institution,
 * patient and request.
 */
package gov.va.med.pcmm.service.alert;

import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.alert.template.AlertTemplate.AlertTemplateType;

import java.time.ZonedDateTime;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AlertService {

	@PersistenceContext
	private EntityManager em;

	/**
	 * Records an alert of the template for the users of the institution, about the patient and the
	 * request.
	 */
	@Transactional
	public void createAlerts(AlertTemplateType templateType, long institutionId, Long teamId, Long staffId,
			Long patientId, Long multiPCPId, boolean urgent, String subject, String message, ZonedDateTime dueDate,
			Long recipientUserId) {
		// getSingleResult throws if no template, or more than one, has the code, so each
		// AlertTemplateType needs exactly one row. With default propagation a caller's transaction
		// is joined, and such an exception rolls it back.
		AlertTemplate template = em.createQuery("from AlertTemplate t where t.code = :code", AlertTemplate.class)
				.setParameter("code", templateType.getCode()).getSingleResult();
		// The alert is put into the current persistence context and written when the transaction
		// flushes or commits.
		em.persist(new Alert(template, institutionId, patientId, multiPCPId));
	}
}
