// Stand-in for CISS's VA facility, read from the project's institution table: the identifier is the
// Institution's id and the code its station number.
package gov.va.med.ciss.model.terminology;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "institution")
public class VAFacility implements Comparable<VAFacility> {

	@Id
	private Long id;
	@Column(name = "station_number")
	private String code;
	private String name;

	public Long getIdentifier() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public int compareTo(VAFacility o) {
		return code.compareTo(o.code);
	}
}
