/*
 * Exercises the library's static helpers one after another: building a department tree, reading
 * claims and authorities through SecurityUtils, NumberUtils conversions, BasePage JSON, positional
 * tuple mapping of organizations and Gson handling of LocalDateTime. The security checks fill the
 * thread's context through ServiceTest.authenticate, and the context is cleared after each test.
 */
package vn.tellafen.core.base.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static vn.tellafen.support.ServiceTest.authenticate;

import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.shaded.gson.Gson;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;

import vn.tellafen.core.base.dto.BasePage;
import vn.tellafen.core.base.dto.response.DepartmentResponseDto;
import vn.tellafen.core.base.dto.response.OrganizationResponseDto;
import vn.tellafen.core.base.dto.response.UserResponseDto;
import vn.tellafen.core.base.exception.OctRuntimeException;
import vn.tellafen.core.base.service.transform.OctOrganizationResultTransformer;

class HelpersTests {

    @AfterEach
    void clearSecurityContext() {
        // authenticate writes to the thread-bound context, so without this a later test on the
        // same thread would still run as the previous user.
        SecurityContextHolder.clearContext();
    }

    /**
     * Builds a node holding only id, name and parent; a null parentId makes the node a root.
     */
    private static DepartmentResponseDto department(String name, UUID id, UUID parentId) {
        DepartmentResponseDto dto = new DepartmentResponseDto();
        dto.setId(id);
        dto.setName(name);
        dto.setParentId(parentId);
        return dto;
    }

    @Test
    void treeHasRootsWithTheirSubsAndCounts() {
        UUID root = UUID.randomUUID();
        UUID child = UUID.randomUUID();
        // Sales is a root, North sits under Sales, Team sits under North, and Orphan points to a
        // parent that is not in the list.
        List<DepartmentResponseDto> nodes = List.of(department("Sales", root, null), department("North", child, root),
                department("Team", UUID.randomUUID(), child), department("Orphan", UUID.randomUUID(), UUID.randomUUID()));
        List<DepartmentResponseDto> tree = new TreeNodeUtils<UUID, DepartmentResponseDto>(true).buildTree(nodes);
        // With counting on, a root that has children gets its direct child count appended, so
        // Sales with one child, North, becomes "Sales(1)". Orphan's missing parent makes it a
        // root, and with no children it keeps its plain name.
        assertThat(tree).extracting(DepartmentResponseDto::getName).containsExactly("Sales(1)", "Orphan");
        assertThat(tree.get(0).getSubs().get(0).getName()).isEqualTo("North");
        // North keeps its plain name even though Team sits under it, so the count suffix is added
        // on top-level nodes only.
        assertThat(tree.get(0).getSubs().get(0).getSubs()).extracting(DepartmentResponseDto::getName).containsExactly("Team");
        // With the flag off, a lone root keeps its plain name.
        assertThat(new TreeNodeUtils<UUID, DepartmentResponseDto>(false).buildTree(List.of(department("A", root, null))))
                .extracting(DepartmentResponseDto::getName).containsExactly("A");
    }

    @Test
    void securityHelpersReadClaimsAndAuthorities() {
        // Without authentication the username is null, while getAuthorities throws a FORBIDDEN
        // OctRuntimeException.
        assertThat(SecurityUtils.getCurrentUsername()).isNull();
        assertThatThrownBy(SecurityUtils::getAuthorities).isInstanceOf(OctRuntimeException.class)
                .extracting("httpStatus").isEqualTo(HttpStatus.FORBIDDEN);

        UUID org = UUID.randomUUID();
        // The orgcode claim holds the literal text "null" and no pid claim is given, which
        // exercises how absent values are read.
        authenticate(Map.of("org", org.toString(), "orgcode", "null", "tenant", "t1", "grt", "CLIENT_CREDENTIALS",
                "scope", List.of("category.*", "service.read")));
        assertThat(SecurityUtils.getCurrentOrganization()).isEqualTo(org);
        // The text "null" is read as an empty organization code.
        assertThat(SecurityUtils.getCurrentOrganizationCode()).isEmpty();
        assertThat(SecurityUtils.getCurrentTenantName()).isEqualTo("t1");
        assertThat(SecurityUtils.getUUIDClaim("pid")).isNull();
        assertThat(SecurityUtils.isClientCredentials()).isTrue();
        // "category.*" grants any category authority, but "categoryx.read" fails, so the wildcard
        // matches only the prefix up to the dot.
        assertThat(SecurityUtils.hasAuthority("category.write")).isTrue();
        assertThat(SecurityUtils.hasAnyAuthority("service.write", "service.read")).isTrue();
        assertThat(SecurityUtils.hasAnyAuthority("service.write")).isFalse();
        assertThat(SecurityUtils.hasAuthority("categoryx.read")).isFalse();
        // The overload that takes an explicit set follows the same rule: "user.*" matches
        // "user.read" but not "users.list".
        assertThat(SecurityUtils.hasAnyAuthority(Set.of("user.*"), "user.read")).isTrue();
        assertThat(SecurityUtils.hasAnyAuthority(Set.of("user.*"), "users.list")).isFalse();
        assertThat(SecurityUtils.getStringAuthorities().split(",")).containsExactlyInAnyOrder("category.*", "service.read");
    }

    @Test
    void dataHelpersConvertAsDocumented() throws Exception {
        // The double nearest 2.675 lies just below it, so the expected 2.68 means the rounding
        // works on the decimal form of the value.
        assertThat(NumberUtils.formatValue(2.675, 2)).isEqualTo(2.68);
        // Without a precision argument the value is rounded to four decimals.
        assertThat(NumberUtils.formatValue(1.23456)).isEqualTo(1.2346);
        assertThat(NumberUtils.formatValue(null)).isNull();
        // The equality tolerance lies between 1e-6 and 1e-5.
        assertThat(NumberUtils.areValuesEqual(1.0, 1.000001)).isTrue();
        assertThat(NumberUtils.areValuesEqual(1.0, 1.00001)).isFalse();
        assertThat(NumberUtils.convertBigIntegerToLong(null)).isZero();
        assertThat(NumberUtils.convertBigIntegerToLong(BigInteger.valueOf(42))).isEqualTo(42L);
        // A blank string and a Long both give 0, while a UUID whose high bits are zero and whose
        // low bits are 17 gives 17.
        assertThat(NumberUtils.convertToInteger(" ")).isZero();
        assertThat(NumberUtils.convertToInteger("17")).isEqualTo(17);
        assertThat(NumberUtils.convertToInteger(5L)).isZero();
        assertThat(NumberUtils.convertToInteger(new UUID(0, 17))).isEqualTo(17);
        // Unlike convertToInteger, this method passes the parse failure on to the caller.
        assertThatThrownBy(() -> NumberUtils.convertStringToInteger("x")).isInstanceOf(NumberFormatException.class);
        // "1.5E12" parses as a double, giving 1,500,000,000,000 ms; unparsable text falls back to
        // the current time, which is why the next check allows a five-second window.
        assertThat(NumberUtils.getDateTimeInMillisByDoubleValue("1.5E12")).isEqualTo(1500000000000L);
        assertThat(NumberUtils.getDateTimeInMillisByDoubleValue("nope")).isCloseTo(System.currentTimeMillis(),
                org.assertj.core.data.Offset.offset(5000L));
        assertThat(CollectionUtils.isEmpty(null)).isTrue();
        assertThat(CollectionUtils.isNotEmpty(List.of(1))).isTrue();

        // Page index 2, size 2, total 9; the JSON must carry these three fields and read back into
        // the same content.
        BasePage<String> page = new BasePage<>(new PageImpl<>(List.of("a", "b"), PageRequest.of(2, 2), 9));
        String json = new ObjectMapper().writeValueAsString(page);
        assertThat(json).contains("\"pageNumber\":2", "\"pageSize\":2", "\"totalElements\":9");
        assertThat(new ObjectMapper().readValue(json, BasePage.class).getContent()).containsExactly("a", "b");

        UUID id = UUID.randomUUID();
        UUID parent = UUID.randomUUID();
        List<Object[]> rows = new ArrayList<>();
        // The transformer maps columns by position: id, name, code, website, sub-district,
        // district, province, path, type, level, parentId.
        rows.add(new Object[]{id, "North", "HQ.N", "n.example", "SD", "D", "P", "/HQ/HQ.N", 1, 2, parent});
        // The aliases argument is null, so the mapping relies on position alone.
        OrganizationResponseDto org = new OctOrganizationResultTransformer().transformTuple(rows.get(0), null);
        assertThat(org).extracting("id", "name", "code", "website", "subDistrictCode", "districtCode", "provinceCode",
                "path", "type", "level", "parentId")
                .containsExactly(id, "North", "HQ.N", "n.example", "SD", "D", "P", "/HQ/HQ.N", 1, 2, parent);

        UserResponseDto user = new UserResponseDto();
        user.setUsername("alice");
        // 250,000,000 ns is 250 ms, which Gson must write as ".250" in the ISO form and read back
        // to an equal value.
        user.setLastLoginTime(LocalDateTime.of(2026, 12, 1, 8, 30, 15, 250_000_000));
        String gson = new Gson().toJson(user);
        assertThat(gson).contains("\"lastLoginTime\":\"2026-12-01T08:30:15.250\"");
        assertThat(new Gson().fromJson(gson, UserResponseDto.class).getLastLoginTime()).isEqualTo(user.getLastLoginTime());
    }
}
