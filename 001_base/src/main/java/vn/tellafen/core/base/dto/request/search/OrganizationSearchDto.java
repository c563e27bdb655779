package vn.tellafen.core.base.dto.request.search;

public class OrganizationSearchDto extends SearchDto {
    private String codeStartingWith;

    public String getCodeStartingWith() {
        return codeStartingWith;
    }

    public void setCodeStartingWith(final String codeStartingWith) {
        this.codeStartingWith = codeStartingWith;
    }
}
