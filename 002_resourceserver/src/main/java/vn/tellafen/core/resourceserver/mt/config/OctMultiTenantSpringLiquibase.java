package vn.tellafen.core.resourceserver.mt.config;

import java.util.List;

import javax.sql.DataSource;

import liquibase.integration.spring.MultiTenantSpringLiquibase;
import liquibase.integration.spring.SpringLiquibase;
import org.springframework.core.io.ResourceLoader;

/**
 * Runs the change log on each of the given data sources (separate databases) or, as its parent
 * does, on each schema of its one data source (separate schemas); with neither it does nothing.
 */
public class OctMultiTenantSpringLiquibase extends MultiTenantSpringLiquibase {

    private List<DataSource> dataSources;

    private ResourceLoader resourceLoader;

    public void setDataSources(List<DataSource> dataSources) {
        this.dataSources = dataSources;
    }

    @Override
    public void setResourceLoader(ResourceLoader resourceLoader) {
        super.setResourceLoader(resourceLoader);
        this.resourceLoader = resourceLoader;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        if (dataSources != null) {
            for (DataSource dataSource : dataSources) {
                SpringLiquibase liquibase = new SpringLiquibase();
                liquibase.setDataSource(dataSource);
                liquibase.setChangeLog(getChangeLog());
                liquibase.setResourceLoader(resourceLoader);
                liquibase.afterPropertiesSet();
            }
        } else if (getDataSource() != null) {
            super.afterPropertiesSet();
        }
    }
}
