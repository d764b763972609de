/*
 * A lookup entity for alert kinds; its nested enum holds the codes, and a row's code is an enum
 * constant's name.
 */
package gov.va.med.pcmm.model.alert.template;

import gov.va.med.pcmm.model.lookup.AbstractLookup;
import gov.va.med.pcmm.model.lookup.LookupType;

import javax.persistence.Entity;

/**
 * The kinds of alert the application sends.
 */
@Entity
public class AlertTemplate extends AbstractLookup {

	public enum AlertTemplateType implements LookupType {
		MULTIPCP_REQUEST_ACTION_NEEDED
	}
}
