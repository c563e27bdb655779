package vn.tellafen.core.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.ThreadContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.transaction.support.TransactionTemplate;

import vn.tellafen.core.base.anotation.CurrentOrganization;
import vn.tellafen.core.base.anotation.CurrentTenant;
import vn.tellafen.core.base.config.listener.LoggingEventListenerBeanPostProcessor;
import vn.tellafen.core.base.entity.CSimpleCategory;
import vn.tellafen.core.base.entity.CSimpleCategoryAttributeValue;
import vn.tellafen.core.base.entity.listener.CurrentUserInfoEntityListener;
import vn.tellafen.core.base.exception.OctRuntimeException;
import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.support.CategoryService;
import vn.tellafen.support.ServiceTest;

class BaseServiceTests extends ServiceTest {

    private static final String ORG = "7d3e0c1a-5b1f-4d8e-9a43-2f6c1b0e9a11";

    @Autowired
    private CategoryService categoryService;
    @Autowired
    private TransactionTemplate transactionTemplate;

    @Test
    void responseEnvelopeResolvesMessages() {
        OctResponse<List<Integer>> ok = OctResponse.build(List.of(1, 2, 3));
        assertThat(ok.getCode()).isEqualTo(200);
        assertThat(ok.getMessage()).isEqualTo("Success");
        assertThat(ok.getTotal()).isEqualTo(3);
        assertThat(OctResponse.build(404, "errors.not_found").getMessage()).isEqualTo("Not found");
        assertThat(OctResponse.build(400, "Value {0} of {1}", 5, "code").getMessage()).isEqualTo("Value 5 of code");
        assertThat(OctResponse.build(400, "must not be blank").getMessage()).isEqualTo("must not be blank");
        assertThat(OctResponse.buildMsg(409, "errors.conflict").getMessage()).isEqualTo("errors.conflict");
    }

    @Test
    void handledExceptionsAnswerAsTheirHandlers() throws Exception {
        String token = bearer();
        mockMvc.perform(post("/test/validate").header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"name\":\"n\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(400001))
                .andExpect(jsonPath("$.message").value("Invalid value"))
                .andExpect(jsonPath("$.data[*].field").value(org.hamcrest.Matchers.containsInAnyOrder("code", "type")));
        mockMvc.perform(post("/test/validate").header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"code\":\"same\",\"name\":\"same\",\"type\":1}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(400001))
                .andExpect(jsonPath("$.data[0].field").value("CSimpleCategoryRequestDto"))
                .andExpect(jsonPath("$.data[0].message").value("Invalid value"));
        Object[][] cases = {
                {"constraint", 200, 400, "Bad request"},
                {"access", 200, 403, "Access denied"},
                {"missing", 200, 404, "Not found"},
                {"conflict", 200, 409, "Data conflict"},
                {"oct", 500, 500, "Internal server error"},
                {"runtime", 409, 409001, "Data conflict"},
                {"entity", 404, 404001, "Not found"},
                {"other", 200, 400002, "Invalid value"},
        };
        for (Object[] c : cases) {
            mockMvc.perform(get("/test/errors/" + c[0]).header("Authorization", token))
                    .andExpect(status().is((int) c[1]))
                    .andExpect(jsonPath("$.code").value(c[2]))
                    .andExpect(jsonPath("$.message").value(c[3]));
        }
        mockMvc.perform(get("/test/errors/oct").header("Authorization", token)).andExpect(jsonPath("$.data[0].errorMessage").value("Bad request"));
        mockMvc.perform(get("/test/errors/runtime").header("Authorization", token)).andExpect(jsonPath("$.data.id").value(7));
        mockMvc.perform(get("/test/errors/entity").header("Authorization", token))
                .andExpect(jsonPath("$.data[0].fieldValues[0].field").value("code"))
                .andExpect(jsonPath("$.data[0].fieldValues[0].value").value("X1"));
        mockMvc.perform(get("/test/errors/other").header("Authorization", token)).andExpect(jsonPath("$.data[0].rejectedValue").value("other"));
        mockMvc.perform(delete("/test/errors/x").header("Authorization", token))
                .andExpect(status().isMethodNotAllowed()).andExpect(jsonPath("$.code").value(405));
    }

    @Test
    void savingFillsAuditAndOrganization() throws Exception {
        mockMvc.perform(post("/test/categories").header("Authorization", bearer()).header("X-User-Name", "alice")
                        .header("X-Organization", ORG).header("X-Organization-Code", "HQ")
                        .contentType(MediaType.APPLICATION_JSON).content("{\"code\":\"A-" + UUID.randomUUID() + "\"}"))
                .andExpect(jsonPath("$.createdBy").value("alice"))
                .andExpect(jsonPath("$.modifiedBy").value("alice"))
                .andExpect(jsonPath("$.orgId").value(ORG))
                .andExpect(jsonPath("$.createdDate").isNotEmpty());

        CSimpleCategory anonymous = new CSimpleCategory();
        anonymous.setCode("A-" + UUID.randomUUID());
        assertThat(categoryService.save(anonymous).getCreatedBy()).isEqualTo("system");
        assertThat(anonymous.getOrgId()).isNull();

        authenticate(Map.of("org", ORG, "orgcode", "HQ", "tenant", "t1"));
        Marked marked = new Marked();
        new CurrentUserInfoEntityListener().setOrganization(marked);
        assertThat(marked.orgId).isEqualTo(UUID.fromString(ORG));
        assertThat(marked.orgCode).isEqualTo("HQ");
        assertThat(marked.tenant).isEqualTo("t1");
        Marked preset = new Marked();
        preset.orgCode = "BR";
        new CurrentUserInfoEntityListener().setOrganization(preset);
        assertThat(preset.orgCode).isEqualTo("BR");
    }

    static class Marked {
        @CurrentOrganization
        UUID orgId;
        @CurrentOrganization
        String orgCode;
        @CurrentTenant
        String tenant;
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void entityChangesAreLoggedAtWarn(CapturedOutput output) {
        ThreadContext.put("traceId", "trace-1");
        CSimpleCategory category = new CSimpleCategory();
        category.setCode("L-" + UUID.randomUUID());
        category.setName("before");
        categoryService.save(category);
        category.setName("after");
        categoryService.save(category);
        categoryService.deleteById(category.getId());
        assertThat(output.getOut()).contains("entity_name: CSimpleCategory, entity_action: INSERT")
                .contains("entity_action: UPDATE").contains("name changed from [before] to [after]")
                .contains("entity_action: DELETE");
        assertThat(ThreadContext.getContext()).containsOnly(Map.entry("traceId", "trace-1"));
        ThreadContext.clearAll();

        new ApplicationContextRunner().withUserConfiguration(LoggingEventListenerBeanPostProcessor.class)
                .withPropertyValues("logging.level.vn.tellafen.core.base.logging=INFO")
                .run(context -> assertThat(context).doesNotHaveBean(LoggingEventListenerBeanPostProcessor.class));
    }

    @Test
    void genericCrudPagesSavesAndDeletes() throws Exception {
        String code = "C-" + UUID.randomUUID();
        CSimpleCategory category = new CSimpleCategory();
        category.setCode(code);
        CSimpleCategoryAttributeValue value = new CSimpleCategoryAttributeValue();
        value.setCategory(category);
        value.setValue("blue");
        category.setAttributeValues(Set.of(value));
        categoryService.saveChecked(category);
        assertThat(value.getId()).isNotNull();
        transactionTemplate.executeWithoutResult(status -> assertThat(categoryService.getById(category.getId())
                .getAttributeValues()).extracting(CSimpleCategoryAttributeValue::getValue).containsExactly("blue"));

        CSimpleCategory other = new CSimpleCategory();
        other.setCode(code.toLowerCase());
        assertThatThrownBy(() -> categoryService.saveChecked(other)).isInstanceOf(OctRuntimeException.class)
                .hasMessage("Code is duplicate").extracting("code").isEqualTo(400001);
        category.setName("renamed");
        categoryService.saveChecked(category);
        mockMvc.perform(get("/test/categories/" + category.getId()).header("Authorization", bearer()))
                .andExpect(jsonPath("$.code").value(code)).andExpect(jsonPath("$.name").value("renamed"));
        category.setParentId(category.getId());
        assertThatThrownBy(() -> categoryService.saveChecked(category)).hasMessage("Parent and child are the same");

        CSimpleCategory second = new CSimpleCategory();
        second.setCode("D-" + UUID.randomUUID());
        categoryService.saveAll(List.of(second));
        assertThat(categoryService.getList(1, 1).getContent()).hasSize(1);
        assertThat(categoryService.getList(1, 1000).getContent()).extracting(CSimpleCategory::getCode).contains(second.getCode());
        categoryService.deleteById(second.getId());
        assertThat(categoryService.getList(1, 1000).getContent()).extracting(CSimpleCategory::getId).doesNotContain(second.getId());
        mockMvc.perform(get("/test/categories/" + second.getId()).header("Authorization", bearer()))
                .andExpect(jsonPath("$.code").value(404)).andExpect(jsonPath("$.message").value("Not found"));
    }
}
