/*
 * Request payload for a person, written with plain getters and setters. Bean Validation
 * annotations cap the first and last name lengths, bound the separate day, month and year-of-birth
 * parts, and require a non-blank fullName; they act only when a caller validates the object.
 * Besides names, contact and identity details, it can link the person to departments by code, to a
 * nested user request, or to a user by integer id.
 */
package vn.tellafen.core.base.dto.request;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;
import java.util.Set;
import java.util.UUID;

public class PersonRequestDto {
    private String code;

    @Size(max = 10)
    private String firstName;

    @Size(max = 10)
    private String lastName;

    private String displayName;

    private String shortName;

    private String otherName;

    /**
     * Date of birth can be given whole here or as the dobDay, dobMonth and dobYear parts below;
     * nothing in this class ties the two forms together.
     */
    private LocalDate birthDate;

    /**
     * Min and Max check each part on its own, so day 31 with month 2 passes both and no calendar
     * check happens; null also passes.
     */
    @Min(1)
    @Max(31)
    private Integer dobDay;

    @Min(1)
    @Max(12)
    private Integer dobMonth;

    /**
     * Year range is 1900 to 5000 inclusive; for example, 1899 and 5001 both fail.
     */
    @Min(1900)
    @Max(5000)
    private Integer dobYear;

    private String birthPlace;

    private String gender;

    private LocalDate startDate;

    private LocalDate endDate;

    private String phone;

    private String phoneNumber;

    private String idNumber;

    private String email;

    private String country;

    private String taxCode;

    @NotBlank
    @Size(max = 25)
    private String fullName;

    private String departmentDef;

    /**
     * Held as a Set, so repeated department codes collapse to a single entry.
     */
    private Set<String> codeDepartments;

    private UserRequestDto user;

    private Integer userId;

    private UUID orgId;

    /**
     * Getters return the stored references as they are, so getCodeDepartments hands back the same
     * Set instance that was set.
     */
    public String getCode() {
        return code;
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

    public String getPhone() {
        return phone;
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

    public String getCountry() {
        return country;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDepartmentDef() {
        return departmentDef;
    }

    public Set<String> getCodeDepartments() {
        return codeDepartments;
    }

    public UserRequestDto getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    public UUID getOrgId() {
        return orgId;
    }

    /**
     * Setters store values without any checks; the field constraints apply only during Bean
     * Validation, not at assignment.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate;
    }

    public void setDobDay(Integer dobDay) {
        this.dobDay = dobDay;
    }

    public void setDobMonth(Integer dobMonth) {
        this.dobMonth = dobMonth;
    }

    public void setDobYear(Integer dobYear) {
        this.dobYear = dobYear;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setDepartmentDef(String departmentDef) {
        this.departmentDef = departmentDef;
    }

    public void setCodeDepartments(Set<String> codeDepartments) {
        this.codeDepartments = codeDepartments;
    }

    public void setUser(UserRequestDto user) {
        this.user = user;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setOrgId(UUID orgId) {
        this.orgId = orgId;
    }
}
