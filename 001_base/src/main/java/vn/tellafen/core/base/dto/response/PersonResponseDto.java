/*
 * Response shape for a person. It groups personal data, employment dates and contact details, a
 * country, a tax code, department membership, a linked user account and the owning organization.
 * Country, departments, default department and user are held as entity objects rather than DTOs.
 * The class only stores values; no setter derives one field from another.
 */
package vn.tellafen.core.base.dto.response;

import java.time.LocalDate;
import java.util.Set;
import java.util.UUID;

import vn.tellafen.core.base.entity.CCountryEntity;
import vn.tellafen.core.base.entity.Department;
import vn.tellafen.core.base.entity.security.OctUserEntity;

public class PersonResponseDto {
    /**
     * The person id is a UUID, while the linked userId is an Integer, the same type SearchDto uses
     * for userId.
     */
    private UUID id;

    // personal
    private String firstName;
    private String lastName;
    private String displayName;
    private String shortName;
    private String otherName;
    /**
     * The birth date can be held twice, as a LocalDate and as separate day, month and year
     * numbers; nothing keeps the two forms in step, so either can be filled while the other stays
     * null.
     */
    private LocalDate birthDate;
    /**
     * Each boxed part can be null, so a partial date such as year 1990 with no day or month can be
     * held, which a LocalDate cannot do.
     */
    private Integer dobDay;
    private Integer dobMonth;
    private Integer dobYear;
    private String birthPlace;
    /**
     * Gender is a plain String here, while UserSearchDto filters by GenderEnum; nothing in this
     * class converts between the two.
     */
    private String gender;

    // business
    private LocalDate startDate;
    /**
     * startDate and endDate are independent LocalDate values; no check keeps endDate on or after
     * startDate.
     */
    private LocalDate endDate;
    private String phoneNumber;
    private String idNumber;
    private String email;

    /**
     * The country is held as a CCountryEntity object rather than as an id or code.
     */
    private CCountryEntity cCountry;

    // other
    private String taxCode;

    /**
     * fullName is stored apart from firstName, lastName and displayName, and no getter builds it
     * from them.
     */
    private String fullName;

    // Department
    private Set<Department> departments;

    /**
     * The default department is a separate reference, and nothing here checks that it is also in
     * the departments set.
     */
    private Department departmentDefault;

    // security
    private Integer userId;
    /**
     * The user is held both as userId and as the OctUserEntity itself; the two are set
     * independently, so they can disagree or one can be null.
     */
    private OctUserEntity user;

    /**
     * The organization appears both as a UUID and as a code, the same pair of forms that SearchDto
     * and PersonSearchDto offer for filtering.
     */
    private UUID orgId;
    private String orgCode;

    public UUID getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getOtherName() {
        return otherName;
    }

    public LocalDate getBirthDate() {
        return birthDate;
    }

    public Integer getDobDay() {
        return dobDay;
    }

    public Integer getDobMonth() {
        return dobMonth;
    }

    public Integer getDobYear() {
        return dobYear;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getGender() {
        return gender;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getEmail() {
        return email;
    }

    public CCountryEntity getCCountry() {
        return cCountry;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getFullName() {
        return fullName;
    }

    public Set<Department> getDepartments() {
        return departments;
    }

    public Department getDepartmentDefault() {
        return departmentDefault;
    }

    public Integer getUserId() {
        return userId;
    }

    public OctUserEntity getUser() {
        return user;
    }

    public UUID getOrgId() {
        return orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setId(final UUID id) {
        this.id = id;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    public void setOtherName(final String otherName) {
        this.otherName = otherName;
    }

    public void setBirthDate(final LocalDate birthDate) {
        this.birthDate = birthDate;
    }

    public void setDobDay(final Integer dobDay) {
        this.dobDay = dobDay;
    }

    public void setDobMonth(final Integer dobMonth) {
        this.dobMonth = dobMonth;
    }

    public void setDobYear(final Integer dobYear) {
        this.dobYear = dobYear;
    }

    public void setBirthPlace(final String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setStartDate(final LocalDate startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(final LocalDate endDate) {
        this.endDate = endDate;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setIdNumber(final String idNumber) {
        this.idNumber = idNumber;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setCCountry(final CCountryEntity cCountry) {
        this.cCountry = cCountry;
    }

    public void setTaxCode(final String taxCode) {
        this.taxCode = taxCode;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public void setDepartments(final Set<Department> departments) {
        this.departments = departments;
    }

    public void setDepartmentDefault(final Department departmentDefault) {
        this.departmentDefault = departmentDefault;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public void setUser(final OctUserEntity user) {
        this.user = user;
    }

    public void setOrgId(final UUID orgId) {
        this.orgId = orgId;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

}
