/*
 * Turns a Spring Data Page into a plain shape: the page's content list plus a nested holder with
 * page number, page size and total element count.
 */
package vn.tellafen.core.base.dto;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.domain.Page;

@Getter
@Setter
public class BasePage<T> {

    List<T> content;

    Pageable pageable;

    /**
     * Page numbers come straight from Spring's pageable and are zero-based, so the third page of
     * size 20 gives pageNumber 2 and pageSize 20.
     */
    public BasePage(Page<T> page) {
        this.content = page.getContent();
        this.pageable = new Pageable(
                page.getPageable().getPageNumber(),
                page.getPageable().getPageSize(),
                page.getTotalElements());
    }

    /**
     * Leaves content and pageable null until they are set.
     */
    public BasePage() {

    }

    @Data
    @NoArgsConstructor
    static class Pageable {
        int pageNumber;
        int pageSize;
        long totalElements;

        public Pageable(int pageNumber, int pageSize, long totalElements) {
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
            this.totalElements = totalElements;
        }

    }

}
