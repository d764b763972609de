insert into team_role (id, code, name) values (1, 'CARE_MANAGER', 'Care Manager'),
	(2, 'PRIMARY_CARE_PROVIDER', 'Primary Care Provider'), (3, 'WH_PRIMARY_CARE_PROVIDER', 'WH Primary Care Provider'),
	(4, 'PHYSICIAN_ATTENDING', 'Physician-Attending');
insert into care_type (id, code, name) values (1, 'PRIMARY_CARE', 'Primary Care');
insert into patient_assignment_status (id, code, name) values (1, 'ACTIVE', 'Active');
insert into multipcpstatus (id, code, name) values (1, 'PENDING', 'Pending'), (2, 'APPROVED', 'Approved'),
	(3, 'DENIED', 'Denied'), (4, 'CANCELED', 'Canceled');
insert into multipcpstatus_reason (id, code, name, manually_assignable, status_id) values
	(1, 'SEASONAL_RESIDENCE', 'Seasonal residence', true, 1), (2, 'OTHER', 'Other', true, 1),
	(3, 'STATION_APPROVED', 'Approved by the stations', false, 2), (4, 'STATION_DENIED', 'Denied by a station', false, 3),
	(5, 'WITHDRAWN', 'Withdrawn', true, 4), (6, 'PATIENT_DECEASED', 'Patient deceased', false, 4);
insert into role (id, name) values (1, 'Multi PCP Clinical Approver'), (2, 'Traveling Veteran Coordinator'),
	(3, 'Traveling Veteran Coordinator Backup');
insert into alert_template (id, code, name) values (1, 'MULTIPCP_REQUEST_ACTION_NEEDED', 'Multi PCP request: action needed');
